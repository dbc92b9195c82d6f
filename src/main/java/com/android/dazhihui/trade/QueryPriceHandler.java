/*
 * Handler for the delayed message 1 posted by PriceTextWatcher. When it arrives and the code field
 * still has six characters, it calls send12124.
 */
package com.android.dazhihui.trade;

import android.os.Handler;
import android.os.Message;

class QueryPriceHandler extends Handler {

    final NewStockBuy stockBuy;

    QueryPriceHandler(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.stockBuy.mCodeEt.getText().toString().length() == 6) {
                    this.stockBuy.send12124();
                }
            default:
        }
    }
}
