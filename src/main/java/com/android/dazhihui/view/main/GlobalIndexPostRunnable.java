/*
 * Runs on the fragment's handler and sends the holder's list as a message with what 0, the case
 * GlobalMarketHandler stores as worldList for adapter 0.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.GlobalIndexStockHolder;

class GlobalIndexPostRunnable implements Runnable {
    final GlobalIndexCacheCallback callback;
    private final GlobalIndexStockHolder holder;

    GlobalIndexPostRunnable(GlobalIndexCacheCallback globalIndexCacheCallback, GlobalIndexStockHolder globalIndexStockHolder) {
        this.callback = globalIndexCacheCallback;
        this.holder = globalIndexStockHolder;
    }

    public void run() {
        // The list is read from the holder at run time, not when posted.
        Message msg = this.callback.fragment.mHandler.obtainMessage(0, this.holder.getList());
        this.callback.fragment.mHandler.sendMessage(msg);
    }
}
