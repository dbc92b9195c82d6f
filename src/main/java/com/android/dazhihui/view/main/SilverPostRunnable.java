/*
 * Runs on the fragment's handler and sends the holder's list with what 3, the case
 * GlobalMarketHandler stores as silverList for adapter 3.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.SilverStockHolder;

class SilverPostRunnable implements Runnable {
    final SilverCacheCallback callback;
    private final SilverStockHolder holder;

    SilverPostRunnable(SilverCacheCallback silverCacheCallback, SilverStockHolder silverStockHolder) {
        this.callback = silverCacheCallback;
        this.holder = silverStockHolder;
    }

    public void run() {
        // The list is read from the holder when this runs, not when posted.
        Message msg = this.callback.fragment.mHandler.obtainMessage(3, this.holder.getList());
        this.callback.fragment.mHandler.sendMessage(msg);
    }
}
