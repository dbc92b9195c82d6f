/*
 * Dialog button handler for CapitalTransfer with an empty body, so pressing it does not start
 * transferCap.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CapitalTransferCancelListener implements DialogInterface.OnClickListener {
    final CapitalTransfer capitalTransfer;

    CapitalTransferCancelListener(final CapitalTransfer capitalTransfer) {
        this.capitalTransfer = capitalTransfer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
