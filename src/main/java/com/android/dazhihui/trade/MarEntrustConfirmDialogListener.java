/*
 * Dialog button listener that calls MarEntrust.isConfirm when pressed. The confirm button reaches
 * the same call once its field checks pass.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarEntrustConfirmDialogListener implements DialogInterface.OnClickListener {
    final MarEntrust entrust;

    MarEntrustConfirmDialogListener(MarEntrust marEntrust) {
        this.entrust = marEntrust;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.entrust.isConfirm();
    }
}
