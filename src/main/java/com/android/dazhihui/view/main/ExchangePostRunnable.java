/*
 * Runs on the fragment's handler and sends the holder's list as a message with what 2, the case
 * GlobalMarketHandler stores as forchangeList for adapter 2.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.ExchangeStockHolder;

class ExchangePostRunnable implements Runnable {
    final ExchangeCacheCallback callback;
    private final ExchangeStockHolder holder;

    ExchangePostRunnable(ExchangeCacheCallback exchangeCacheCallback, ExchangeStockHolder exchangeStockHolder) {
        this.callback = exchangeCacheCallback;
        this.holder = exchangeStockHolder;
    }

    public void run() {
        // The list is taken from the holder when this runs, not when the runnable was posted.
        Message msg = this.callback.fragment.mHandler.obtainMessage(2, this.holder.getList());
        this.callback.fragment.mHandler.sendMessage(msg);
    }
}
