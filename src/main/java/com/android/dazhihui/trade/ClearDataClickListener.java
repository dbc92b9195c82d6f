/*
 * View click handler that wipes the owning NewStockBuy form by handing off to its clearAllData
 * method.
 */
package com.android.dazhihui.trade;

import android.view.View;

class ClearDataClickListener implements View.OnClickListener {

    final NewStockBuy stockBuy;

    ClearDataClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(View v) {
        this.stockBuy.clearAllData();
    }
}
