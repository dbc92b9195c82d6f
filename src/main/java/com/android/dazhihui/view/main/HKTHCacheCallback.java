/*
 * Casts the cache result to a MarketHKTHStockHolder and posts an HKTHPostRunnable to the HK
 * fragment's handler, which then sends the stock list as message code 0.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketHKTHStockHolder;

class HKTHCacheCallback implements ICacheCallback {
    final NewHKMarketFragment fragment;

    HKTHCacheCallback(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketHKTHStockHolder holder) {
		// Either a null holder or a null handler ends the call with nothing posted.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new HKTHPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketHKTHStockHolder) value);
	}
}
