/*
 * Dialog button handler bound to a NewStockBuy screen. Its onClick is empty, so pressing its
 * button runs no code here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final NewStockBuy stockBuy;

    DismissDialogClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
