/*
 * Dialog button handler that forwards any press to NewStockBuy.isConfirm, ignoring both the dialog
 * and which button fired.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final NewStockBuy stockBuy;

    ConfirmDialogListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.stockBuy.isConfirm();
    }
}
