/*
 * Handler on the login screen that ignores the message contents and, for any message, closes the
 * network loading dialog and shows dialog 5.
 */
package com.android.dazhihui.silver;

import android.os.Handler;
import android.os.Message;

class EntrustLoginHandler extends Handler {
    final EntrustLogin login;

    EntrustLoginHandler(EntrustLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message message) {
        login.dismissNetLoadingDialog();
        login.showDialog(5);
    }
}
