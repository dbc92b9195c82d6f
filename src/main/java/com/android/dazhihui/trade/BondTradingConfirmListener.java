/*
 * Positive-button handler of the bond trading confirm dialog. It sends the order with send12462
 * and only then clears the form with cleanAllData.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BondTradingConfirmListener implements DialogInterface.OnClickListener {
    final BondTradingSubmitClickListener submitListener;

    BondTradingConfirmListener(final BondTradingSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.submitListener.bondTrading.send12462();
        this.submitListener.bondTrading.cleanAllData();
    }
}
