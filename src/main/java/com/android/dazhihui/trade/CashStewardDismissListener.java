/*
 * Dialog button handler that only dismisses the dialog and leaves the CashSteward screen open,
 * unlike the finish listener.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CashStewardDismissListener implements DialogInterface.OnClickListener {
    final CashSteward cashSteward;

    CashStewardDismissListener(final CashSteward cashSteward) {
        this.cashSteward = cashSteward;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
