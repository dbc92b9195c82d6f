/*
 * Lowers the order quantity on the NewStockBuy form by one lot of 100, but only when a stock name
 * is shown and a quantity has been entered.
 */
package com.android.dazhihui.trade;

import android.view.View;

import java.math.BigDecimal;

class DecreaseAmountClickListener implements View.OnClickListener {

    final NewStockBuy stockBuy;

    DecreaseAmountClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(View v) {
        if (!(this.stockBuy.mNameTxt.getText().toString() == null || this.stockBuy.mNameTxt.getText().toString().equals("") || this.stockBuy.mOperateNumEt.getText().toString() == null || this.stockBuy.mOperateNumEt.getText().toString().equals(""))) {
            // The quantity text must parse as a decimal number for BigDecimal, which keeps the
            // arithmetic exact.
            BigDecimal count = new BigDecimal(this.stockBuy.mOperateNumEt.getText().toString());
            // The quantity only steps down while at least 100 remains, so it never goes negative;
            // e.g. 250 becomes 150, while 80 stays 80.
            if (count.compareTo(new BigDecimal(100)) >= 0) {
                count = count.subtract(new BigDecimal(100));
                this.stockBuy.mOperateNumEt.setText(count.toString());
                this.stockBuy.mOperateNumEt.setSelection(this.stockBuy.mOperateNumEt.getText().length());
            }
        }
    }
}
