/*
 * Dialog button handler that performs the transfer by calling CapitalTransfer.transferCap; the
 * dialog and the button index passed in are not used.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CapitalTransferConfirmListener implements DialogInterface.OnClickListener {
    final CapitalTransfer capitalTransfer;

    CapitalTransferConfirmListener(final CapitalTransfer capitalTransfer) {
        this.capitalTransfer = capitalTransfer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.capitalTransfer.transferCap();
    }
}
