/*
 * One click handler for two CapitalTransfer buttons, told apart by identity: confirm calls
 * btnConfirm, back finishes the activity, and any other view is ignored.
 */
package com.android.dazhihui.trade;

import android.view.View;

class CapitalTransferClickListener implements View.OnClickListener {
    final CapitalTransfer capitalTransfer;

    CapitalTransferClickListener(final CapitalTransfer capitalTransfer) {
        this.capitalTransfer = capitalTransfer;
    }

    @Override
    public void onClick(final View v) {
        if (v == this.capitalTransfer.mBtnConfirm) {
            this.capitalTransfer.btnConfirm();
        } else if (v == this.capitalTransfer.mBtnBack) {
            this.capitalTransfer.finish();
        }
    }
}
