/*
 * Receives cached later-stock data, casts it to MarketLaterStockHolder and posts a
 * LaterStockPostTask to the fragment's handler, which then turns it into a what = 0 message.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketLaterStockHolder;

class HotstockLaterCallback implements ICacheCallback {
	final MarketHotstockFragment fragment;

	HotstockLaterCallback(MarketHotstockFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void postHolder(final MarketLaterStockHolder holder) {
		// Nothing is queued when the data is null or the fragment's handler is not yet set.
		if (holder == null || fragment.mHandler == null)
			return;
		fragment.mHandler.post(new LaterStockPostTask(this, holder));
	}

	@Override
	public void onCacheLoaded(Object data) {
		postHolder((MarketLaterStockHolder) data);
	}
}
