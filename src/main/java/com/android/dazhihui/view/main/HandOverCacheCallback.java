/*
 * Takes a cached MarketHandOverHolder, casts it in onCacheLoaded, and posts a HandOverPostTask to
 * the fragment's handler, which then sends message 4 with the holder's stock list.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketHandOverHolder;

class HandOverCacheCallback implements ICacheCallback {
	final NewHSMarketFragment fragment;

	HandOverCacheCallback(final NewHSMarketFragment paramNewHSMarketFragment) {
		this.fragment = paramNewHSMarketFragment;
	}

	@Override
	public void onCacheLoaded(Object obj) {
		onHandOverLoaded((MarketHandOverHolder) obj);
	}

	public void onHandOverLoaded(final MarketHandOverHolder holder) {
		// Null holders, or a fragment whose handler is not set, are dropped silently.
		if ((holder != null) && (this.fragment.mHandler != null))
			this.fragment.mHandler.post(
					new HandOverPostTask(this, holder));
		
	}
}
