/*
 * Receives the cached MyStockHolder and sets the home-page manager's mMskDataHolder at once, then
 * posts a MyStockPoster that sets it again on the handler's thread.
 */
package com.android.dazhihui.model;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.pojo.MyStockHolder;
import com.android.dazhihui.util.Functions;

class MyStockCacheCallback implements ICacheCallback {
	MyStockCacheCallback(HomePageDataManager aManager) {
		manager = aManager;
	}

	public void onMyStockLoaded(final MyStockHolder holder) {
		Functions.Log(">>><<< MyStockStruct async loaded...");
		// A null holder or a missing handler leaves the manager untouched.
		if (null != holder && manager.mHandler != null) {
			manager.mMskDataHolder = holder;
			manager.mHandler.post(new MyStockPoster(this, holder));
		}
	}

	@Override
	public void onCacheLoaded(Object data) {
		onMyStockLoaded((MyStockHolder) data);
	}

	final HomePageDataManager manager;
}
