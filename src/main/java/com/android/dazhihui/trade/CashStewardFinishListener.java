/*
 * Dialog button handler that finishes the CashSteward activity when pressed; the dialog and the
 * button index are not used.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CashStewardFinishListener implements DialogInterface.OnClickListener {
    final CashSteward cashSteward;

    CashStewardFinishListener(final CashSteward cashSteward) {
        this.cashSteward = cashSteward;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.cashSteward.finish();
    }
}
