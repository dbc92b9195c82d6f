/*
 * Clears every input on the owning NewStockBuy screen when the dialog it is attached to is
 * cancelled rather than answered with a button.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ClearDataCancelListener implements DialogInterface.OnCancelListener {

    final NewStockBuy stockBuy;

    ClearDataCancelListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.stockBuy.clearAllData();
    }
}
