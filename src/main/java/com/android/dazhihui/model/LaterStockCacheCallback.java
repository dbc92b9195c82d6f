/*
 * Receives the cached StockInfoHolder and posts a LaterStockPoster to the home-page manager's
 * handler, which installs the later-stock list on that handler's thread.
 */
package com.android.dazhihui.model;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.StockInfoHolder;
import com.android.dazhihui.util.Functions;

class LaterStockCacheCallback implements ICacheCallback {
	LaterStockCacheCallback(HomePageDataManager aManager) {
		manager = aManager;
	}

	public void onLaterStockLoaded(final StockInfoHolder holder) {
		Functions.Log(">>><<< LaterStruct async loaded...");
		// Null data or no handler means nothing is posted, so from this path LaterStockPoster
		// never gets a null holder.
		if (holder != null && manager.mHandler != null) {
			manager.mHandler.post(new LaterStockPoster(this, holder));
		}
	}

	@Override
	public void onCacheLoaded(Object data) {
		onLaterStockLoaded((StockInfoHolder) data);
	}

	final HomePageDataManager manager;
}
