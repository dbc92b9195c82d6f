/*
 * Raises the order quantity on the NewStockBuy form by one lot of 100 once a stock name is shown.
 */
package com.android.dazhihui.trade;

import android.view.View;

import java.math.BigDecimal;

class IncreaseAmountClickListener implements View.OnClickListener {

    final NewStockBuy stockBuy;

    IncreaseAmountClickListener(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void onClick(View v) {
        if (!(this.stockBuy.mNameTxt.getText().toString() == null || this.stockBuy.mNameTxt.getText().toString().equals(""))) {
            BigDecimal count;
            // An empty quantity is set straight to 100 rather than added to; otherwise, for
            // example, 300 becomes 400.
            if (this.stockBuy.mOperateNumEt.getText().toString() == null || this.stockBuy.mOperateNumEt.getText().toString().equals("")) {
                this.stockBuy.mOperateNumEt.setText("100");
            } else {
                count = new BigDecimal(this.stockBuy.mOperateNumEt.getText().toString()).add(new BigDecimal(100));
                this.stockBuy.mOperateNumEt.setText(count.toString());
            }
            // The cursor moves to the end in both branches, so typing continues after the new
            // value.
            this.stockBuy.mOperateNumEt.setSelection(this.stockBuy.mOperateNumEt.getText().length());
        }
    }
}
