/*
 * Dialog button handler that reaches through AccountSignSubmitListener to its sign field and calls
 * send12296 on any button press.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class SendRequest12296DialogListener implements DialogInterface.OnClickListener {

    final AccountSignSubmitListener listener;

    SendRequest12296DialogListener(AccountSignSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.sign.send12296();
    }
}
