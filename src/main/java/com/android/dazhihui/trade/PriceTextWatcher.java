/*
 * Debounces price edits on NewStockBuy. Each qualifying change reposts message 1 on mSendHandler
 * three seconds ahead, so only the last edit in a burst reaches QueryPriceHandler.
 */
package com.android.dazhihui.trade;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {

    final NewStockBuy stockBuy;

    PriceTextWatcher(NewStockBuy stockBuy) {
        this.stockBuy = stockBuy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.stockBuy.price_data1 = this.stockBuy.mPriceEt.getText().toString();
        // Skipped on the very first change (sendCount 0), or when the code is not six characters,
        // the price is empty or there is no handler. Any pending message 1 is removed before
        // reposting.
        if (!(this.stockBuy.sendCount == 0 || this.stockBuy.mCodeEt.getText().toString().length() != 6 || this.stockBuy.price_data1 == null || this.stockBuy.price_data1.equals("") || this.stockBuy.mSendHandler == null)) {
            this.stockBuy.clearNumberData();
            this.stockBuy.mSendHandler.removeMessages(1);
            Message msg = new Message();
            msg.what = 1;
            this.stockBuy.mSendHandler.sendMessageDelayed(msg, 3000);
        }
        // Counted on every change, including the skipped ones.
        this.stockBuy.sendCount = this.stockBuy.sendCount + 1;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
