/*
 * Dialog button handler that submits the order through NewStockBuy.sendEntrust on any press,
 * whichever button fired.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class SendEntrustDialogListener implements DialogInterface.OnClickListener {

    final NewStockBuy stockBuy;

    SendEntrustDialogListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.stockBuy.sendEntrust();
    }
}
