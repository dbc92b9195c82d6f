/*
 * Receives a loaded cache result and, when it and the fragment's mHandler are both non-null, posts
 * a GlobalIndexPostRunnable that delivers the holder's list to the handler.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.GlobalIndexStockHolder;

class GlobalIndexCacheCallback implements ICacheCallback {
    final NewGlobalMarketFragment fragment;

    GlobalIndexCacheCallback(NewGlobalMarketFragment newGlobalMarketFragment) {
        this.fragment = newGlobalMarketFragment;
    }

    public void dispatchHolder(GlobalIndexStockHolder holder) {
        if (holder != null && this.fragment.mHandler != null) {
            this.fragment.mHandler.post(new GlobalIndexPostRunnable(this, holder));
        }
    }

    public void onCacheLoaded(Object result) {
        // A result of another type throws ClassCastException here; null passes the cast and is
        // then dropped.
        dispatchHolder((GlobalIndexStockHolder) result);
    }
}
