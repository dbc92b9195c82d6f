/*
 * Casts the loaded cache value to a MarketHCStockHolder and posts an HCPostRunnable to the HK
 * fragment's handler, which forwards the list as message code 4.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketHCStockHolder;

class HCCacheCallback implements ICacheCallback {
    final NewHKMarketFragment fragment;

    HCCacheCallback(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketHCStockHolder holder) {
		// The update is dropped without error when the holder or the handler is null.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new HCPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketHCStockHolder) value);
	}

}
