package com.android.dazhihui.view.login;

import android.os.Message;

import java.util.TimerTask;

/**
 * Hands the risk-disclosure message to the page's alert handler once the page had time to get
 * ready; the handler shows the disclosure on the UI thread.
 */
class AlertMessageTask extends TimerTask {
    final LoginNoDefaultFragment fragment;
    private final Message message;

    AlertMessageTask(LoginNoDefaultFragment fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.alertHandler.sendMessage(message);
    }
}
