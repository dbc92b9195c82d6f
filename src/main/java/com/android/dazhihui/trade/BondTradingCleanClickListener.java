/*
 * Click handler that clears the BondTrading screen's data by calling cleanAllData.
 */
package com.android.dazhihui.trade;

import android.view.View;

class BondTradingCleanClickListener implements View.OnClickListener {
    final BondTrading bondTrading;

    BondTradingCleanClickListener(final BondTrading bondTrading) {
        this.bondTrading = bondTrading;
    }

    @Override
    public void onClick(final View view) {
        this.bondTrading.cleanAllData();
    }
}
