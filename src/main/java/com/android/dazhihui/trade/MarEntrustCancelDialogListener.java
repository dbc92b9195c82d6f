/*
 * Dialog button listener for the entrust screen. Its onClick body is empty, so pressing the button
 * runs no entrust code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarEntrustCancelDialogListener implements DialogInterface.OnClickListener {
    final MarEntrust entrust;

    MarEntrustCancelDialogListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
