/*
 * On the manager's handler thread, stores the holder, queues message 5, then fills mStockMap from
 * the holder, or from the global free-stock vectors when the holder is null.
 */
package com.android.dazhihui.model;

import com.android.dazhihui.Globe;
import com.android.dazhihui.pojo.MyStockHolder;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.util.Functions;

class MyStockPoster implements Runnable {

	MyStockPoster(MyStockCacheCallback aCallback, MyStockHolder aHolder) {
		callback = aCallback;
		holder = aHolder;
	}

	@Override
	public void run() {
		callback.manager.mMskDataHolder = holder;
		// Message 5 is queued on the handler now running this code, so it is handled only after
		// run returns and mStockMap is already set.
		callback.manager.mHandler.sendEmptyMessage(5);

		int myStockSize = Globe.vecFreeStock.size();
		if (null == callback.manager.mMskDataHolder) {

			for (int i = 0; i < myStockSize; i++) {
				// Placeholder name, used when the name vector is null or shorter than the code
				// vector.
				String name = "正在加载";
				if (null != Globe.vecFreeStockName
						&& Globe.vecFreeStockName.size() > i) {
					name = Globe.vecFreeStockName.get(i);
				}
				
				// Keyed by stock code, so a repeated code keeps only its last entry; entries go
				// into the existing map.
				callback.manager.mStockMap.put(Globe.vecFreeStock.get(i),
						new MyStockInfo(name, Globe.vecFreeStock.get(i)));
				
			}
			Functions.Log(">>> cache freeStks with code+name");
		} else {
			Functions.Log(">>> cache freeStks hit");
			// On a hit, the holder's map replaces mStockMap.
			callback.manager.mStockMap = callback.manager.mMskDataHolder.getmListMap();
		}

		Functions.Log(">>><<< MyStockdata: " + callback.manager.mMskDataHolder);
	}

	private final MyStockHolder holder;
	final MyStockCacheCallback callback;
}
