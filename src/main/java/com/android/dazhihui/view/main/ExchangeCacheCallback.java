/*
 * Receives a loaded cache result and, when it and the fragment's mHandler are both non-null, posts
 * an ExchangePostRunnable that delivers the holder's list.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.ExchangeStockHolder;

class ExchangeCacheCallback implements ICacheCallback {
    final NewGlobalMarketFragment fragment;

    ExchangeCacheCallback(NewGlobalMarketFragment newGlobalMarketFragment) {
        this.fragment = newGlobalMarketFragment;
    }

    public void dispatchHolder(ExchangeStockHolder holder) {
        if (holder != null && this.fragment.mHandler != null) {
            this.fragment.mHandler.post(new ExchangePostRunnable(this, holder));
        }
    }

    public void onCacheLoaded(Object result) {
        // A result of another type throws ClassCastException here; null passes the cast and is
        // then dropped.
        dispatchHolder((ExchangeStockHolder) result);
    }
}
