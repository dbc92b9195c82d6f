/*
 * Forwards a cached MarketFiveZdfStockHolder to the HS market fragment's handler by posting a
 * FiveZdfPostRunnable, which then delivers its stock list as message code 2.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketFiveZdfStockHolder;

class FiveZdfCacheCallback implements ICacheCallback {
    final NewHSMarketFragment fragment;

    FiveZdfCacheCallback(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketFiveZdfStockHolder holder) {
		// Skips the update when either the holder or the handler is null.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new FiveZdfPostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketFiveZdfStockHolder) value);
	}

}
