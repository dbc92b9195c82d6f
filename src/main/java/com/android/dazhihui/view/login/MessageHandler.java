package com.android.dazhihui.view.login;

import android.os.Handler;
import android.os.Message;

/**
 * UI-thread side of the saved-account login page: MSG_ERROR shows a login error text.
 */
class MessageHandler extends Handler {
    static final int MSG_ERROR = 0;
    final LoginWithDefaultFragment fragment;

    MessageHandler(LoginWithDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_ERROR && fragment.getActivity() != null) {
            fragment.showErrorMessage(msg.obj != null ? msg.obj.toString() : "登录失败，请稍后重试");
        }
    }
}
