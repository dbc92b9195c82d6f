/*
 * Casts the loaded value to a MarketHSStockHolder and posts an HSPostRunnable to the HS market
 * fragment's handler, which then delivers the list as message code 5.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketHSStockHolder;

class HSCacheCallback implements ICacheCallback {
    final NewHSMarketFragment fragment;

    HSCacheCallback(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketHSStockHolder holder) {
		// When the holder or the handler is null the data is not forwarded.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new HSPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketHSStockHolder) value);
	}

}
