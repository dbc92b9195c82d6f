/*
 * Keeps NewStockBuy's spinnerId in step with the account spinner and refreshes account from
 * getStockAccount right after. When the selection is cleared, both values stay unchanged.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class StockAccountSelectListener implements AdapterView.OnItemSelectedListener {

    final NewStockBuy stockBuy;

    StockAccountSelectListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.stockBuy.spinnerId = position;
        this.stockBuy.account = this.stockBuy.getStockAccount();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
