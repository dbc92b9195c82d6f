/*
 * Receives cached hot-stock data, casts it to MarketHotStockHolder and posts a HotStockPostTask to
 * the fragment's handler, which then turns it into a what = 1 message.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketHotStockHolder;

class HotstockCallback implements ICacheCallback {
	final MarketHotstockFragment fragment;

	HotstockCallback(MarketHotstockFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void postHolder(final MarketHotStockHolder holder) {
		// Nothing is queued when the data is null or the fragment's handler is not yet set.
		if (holder == null || fragment.mHandler == null)
			return;
		fragment.mHandler.post(new HotStockPostTask(this, holder));
	}

	@Override
	public void onCacheLoaded(Object data) {
		postHolder((MarketHotStockHolder) data);
	}
}
