/*
 * Records the spinner's selected index in BondTrading.spinnerId; nothing else is triggered by the
 * change.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class BondTradingSpinnerListener implements AdapterView.OnItemSelectedListener {
    final BondTrading bondTrading;

    BondTradingSpinnerListener(final BondTrading bondTrading) {
        this.bondTrading = bondTrading;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        this.bondTrading.spinnerId = i;
    }

    /**
     * When nothing is selected, spinnerId keeps its previous value.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> arg0) {
    }
}
