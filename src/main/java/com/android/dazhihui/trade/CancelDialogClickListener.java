/*
 * Dialog button handler holding a NewStockBuy reference. Its onClick is empty, so a press runs no
 * code here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final NewStockBuy stockBuy;

    CancelDialogClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
