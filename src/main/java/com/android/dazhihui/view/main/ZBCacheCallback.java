/*
 * Casts the cache value to a MarketZBStockHolder and posts a ZBPostRunnable to the HK fragment's
 * handler, so the list is sent as message code 3.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketZBStockHolder;

class ZBCacheCallback implements ICacheCallback {
    final NewHKMarketFragment fragment;

    ZBCacheCallback(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketZBStockHolder holder) {
		// A null holder or a handler not yet set skips the update.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new ZBPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketZBStockHolder) value);
	}

}
