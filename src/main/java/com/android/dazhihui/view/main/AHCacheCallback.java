/*
 * Receives a cache-loaded value, casts it to a MarketAHStockHolder and posts an AHPostRunnable to
 * the HK market fragment's handler, which hands the stock list on as message code 1.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketAHStockHolder;

class AHCacheCallback implements ICacheCallback {
    final NewHKMarketFragment fragment;

    AHCacheCallback(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketAHStockHolder holder) {
		// A null holder or a missing handler drops the update silently.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new AHPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketAHStockHolder) value);
	}

}
