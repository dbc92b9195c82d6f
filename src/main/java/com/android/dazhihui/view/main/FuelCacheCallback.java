/*
 * Receives a loaded cache result and, when it and the fragment's mHandler are both non-null, posts
 * a FuelPostRunnable that delivers the holder's list.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.FuelStockHolder;

class FuelCacheCallback implements ICacheCallback {
    final NewGlobalMarketFragment fragment;

    FuelCacheCallback(NewGlobalMarketFragment newGlobalMarketFragment) {
        this.fragment = newGlobalMarketFragment;
    }

    public void dispatchHolder(FuelStockHolder holder) {
        if (holder != null && this.fragment.mHandler != null) {
            this.fragment.mHandler.post(new FuelPostRunnable(this, holder));
        }
    }

    public void onCacheLoaded(Object result) {
        // A result of another type throws ClassCastException; null passes the cast and is then
        // dropped.
        dispatchHolder((FuelStockHolder) result);
    }
}
