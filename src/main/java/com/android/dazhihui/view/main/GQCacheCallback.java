/*
 * Casts the cache value to a MarketGQStockHolder and queues a GQPostRunnable on the HK fragment's
 * handler, so the list is sent from the handler's thread.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketGQStockHolder;

class GQCacheCallback implements ICacheCallback {
    final NewHKMarketFragment fragment;

    GQCacheCallback(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketGQStockHolder holder) {
		// Nothing is posted when the holder is null or the fragment has no handler yet.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new GQPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketGQStockHolder) value);
	}

}
