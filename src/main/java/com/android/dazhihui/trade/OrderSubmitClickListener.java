/*
 * Submit button handler on NewStockBuy: it validates the form, then either asks for confirmation
 * or shows a notice first.
 */
package com.android.dazhihui.trade;

import android.view.View;

class OrderSubmitClickListener implements View.OnClickListener {

    final NewStockBuy stockBuy;

    OrderSubmitClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(View v) {
        // An empty code, price or quantity gives toast 0; a non-empty code whose length is not six
        // gives toast 1.
        if (this.stockBuy.mCodeEt.getText().length() == 0 || this.stockBuy.mPriceEt.getText().length() == 0 || this.stockBuy.mOperateNumEt.getText().length() == 0) {
            this.stockBuy.showToast(0);
        } else if (this.stockBuy.mCodeEt.getText().length() != 6) {
            this.stockBuy.showToast(1);
        } else if (this.stockBuy.type != NewStockBuy.TRADE) {
            this.stockBuy.isConfirm();
        } else {
            String sub = this.stockBuy.mCodeEt.getText().toString().substring(0, 3);
            if ("730".equals(sub) || "780".equals(sub) || "732".equals(sub)) {
                this.stockBuy.showNotice();
            } else {
                this.stockBuy.isConfirm();
            }
        }
    }
}
