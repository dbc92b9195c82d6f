package com.android.dazhihui.view.login;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 arrives when the fingerprint login got no answer in time: the loading dialog closes
 * and the user is told to retry.
 */
class TimeoutHandler extends Handler {
    final FingerPrintBackActivity activity;

    TimeoutHandler(FingerPrintBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.loginInProgress = false;
            activity.dismissNetLoadingDialog();
            activity.showToast("网络连接超时，请重试");
        }
    }
}
