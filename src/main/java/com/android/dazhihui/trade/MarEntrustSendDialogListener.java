/*
 * Dialog button listener that calls MarEntrust.sendEntrust when pressed, so the entrust send runs
 * from this dialog button.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarEntrustSendDialogListener implements DialogInterface.OnClickListener {
    final MarEntrust entrust;

    MarEntrustSendDialogListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.entrust.sendEntrust();
    }
}
