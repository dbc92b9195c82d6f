/*
 * Dialog button handler that clears all data on the owning NewStockBuy screen, whichever button
 * index is passed in.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ClearDataDialogListener implements DialogInterface.OnClickListener {

    final NewStockBuy stockBuy;

    ClearDataDialogListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.stockBuy.clearAllData();
    }
}
