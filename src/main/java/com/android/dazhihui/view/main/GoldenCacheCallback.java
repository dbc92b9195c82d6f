package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.GlodenStockHolder;

/**
 * Hands cached gold data to the fragment's handler.
 */
class GoldenCacheCallback implements ICacheCallback {
    final NewGlobalMarketFragment fragment;

    GoldenCacheCallback(NewGlobalMarketFragment newGlobalMarketFragment) {
        this.fragment = newGlobalMarketFragment;
    }

    public void dispatchHolder(GlodenStockHolder holder) {
        // A null holder or a missing handler drops the result.
        if (holder != null && this.fragment.mHandler != null) {
            this.fragment.mHandler.post(new GoldenPostRunnable(this, holder));
        }
    }

    /**
     * result must be a GlodenStockHolder or null. Any other type throws.
     */
    public void onCacheLoaded(Object result) {
        dispatchHolder((GlodenStockHolder) result);
    }
}
