/*
 * Runs on the fragment's handler and sends the holder's list as a message with what 1, the case
 * GlobalMarketHandler stores as RMBList for adapter 1.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.RmbPriceStockHolder;

class RmbPricePostRunnable implements Runnable {
    final RmbPriceCacheCallback callback;
    private final RmbPriceStockHolder holder;

    RmbPricePostRunnable(RmbPriceCacheCallback rmbPriceCacheCallback, RmbPriceStockHolder rmbPriceStockHolder) {
        this.callback = rmbPriceCacheCallback;
        this.holder = rmbPriceStockHolder;
    }

    public void run() {
        // The list is taken from the holder when this runs, not when posted.
        Message msg = this.callback.fragment.mHandler.obtainMessage(1, this.holder.getList());
        this.callback.fragment.mHandler.sendMessage(msg);
    }
}
