/*
 * Forwards a cached MarketPlateStockHolder to the HS market fragment's handler by posting a
 * PlatePostRunnable, which delivers its stock list there as message code 0.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MarketPlateStockHolder;

class PlateCacheCallback implements ICacheCallback {
    final NewHSMarketFragment fragment;

    PlateCacheCallback(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }

	public void postHolder(MarketPlateStockHolder holder) {
		// The holder is ignored when it is null or the handler has not been set.
		if (holder != null && this.fragment.mHandler != null) {
			this.fragment.mHandler.post(new PlatePostRunnable(this, holder));
		}
	}
	
	@Override
	public void onCacheLoaded(Object value) {
		postHolder((MarketPlateStockHolder) value);
	}

}
