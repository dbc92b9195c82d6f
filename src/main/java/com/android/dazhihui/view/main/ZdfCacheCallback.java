/*
 * Casts a cache-loaded value to a MarketZdfStockHolder and queues a ZdfPostRunnable on the HS
 * market fragment's handler, which delivers the list as message code 1.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketZdfStockHolder;

class ZdfCacheCallback implements ICacheCallback {
    final NewHSMarketFragment fragment;

    ZdfCacheCallback(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketZdfStockHolder holder) {
		// Returns without posting when the holder or the handler is null.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new ZdfPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketZdfStockHolder) value);
	}

}
