/*
 * Takes a cache-loaded MarketHKStockHolder and queues an HKPostRunnable on the HK fragment's
 * handler; the runnable later sends the list as message code 6.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketHKStockHolder;

class HKCacheCallback implements ICacheCallback {
    final NewHKMarketFragment fragment;

    HKCacheCallback(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketHKStockHolder holder) {
		// A null holder or a null handler means the loaded data is discarded.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new HKPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketHKStockHolder) value);
	}

}
