/*
 * Negative-button handler of the bond trading confirm dialog; its body is empty, so no order is
 * sent and the entered data is kept.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BondTradingCancelListener implements DialogInterface.OnClickListener {
    final BondTradingSubmitClickListener submitListener;

    BondTradingCancelListener(final BondTradingSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
