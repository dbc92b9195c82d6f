package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.GlodenStockHolder;

/**
 * Runs on the handler's thread, sending message 4.
 */
class GoldenPostRunnable implements Runnable {
    final GoldenCacheCallback callback;
    private final GlodenStockHolder holder;

    GoldenPostRunnable(GoldenCacheCallback goldenCacheCallback, GlodenStockHolder glodenStockHolder) {
        this.callback = goldenCacheCallback;
        this.holder = glodenStockHolder;
    }

    public void run() {
        // what 4 selects goldenList and mMListAdapters[4].
        Message msg = this.callback.fragment.mHandler.obtainMessage(4, this.holder.getList());
        this.callback.fragment.mHandler.sendMessage(msg);
    }
}
