/*
 * Dialog button handler that opens ESign with screenId 3171 and then finishes the CashSteward
 * activity.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

class CashStewardSignListener implements DialogInterface.OnClickListener {
    final CashSteward cashSteward;

    CashStewardSignListener(final CashSteward cashSteward) {
        this.cashSteward = cashSteward;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Bundle data = new Bundle();
        // This id differs from the 3162 that the menu's row 0 passes, so ESign receives a
        // different screenId from each of the two paths.
        data.putInt("screenId", 3171);
        this.cashSteward.changeTo(ESign.class, data);
        this.cashSteward.finish();
    }
}
