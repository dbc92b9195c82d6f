/*
 * Cancel callback that closes the whole CashSteward activity, not just the dialog, whenever the
 * dialog is cancelled.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CashStewardCancelListener implements DialogInterface.OnCancelListener {
    final CashSteward cashSteward;

    CashStewardCancelListener(final CashSteward cashSteward) {
        this.cashSteward = cashSteward;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.cashSteward.finish();
    }
}
