/*
 * Takes a cache-loaded MarketLCStockHolder and posts an LCPostRunnable to the HK fragment's
 * handler, which sends the stock list on as message code 5.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketLCStockHolder;

class LCCacheCallback implements ICacheCallback {
    final NewHKMarketFragment fragment;

    LCCacheCallback(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketLCStockHolder holder) {
		// Nothing is queued if the holder is null or the fragment's handler is null.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new LCPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketLCStockHolder) value);
	}

}
