/*
 * On the manager's handler thread, sets mLaterResult from the cached holder, or builds it from the
 * global later-stock vectors when the holder is null, then sends message 2.
 */
package com.android.dazhihui.model;

import com.android.dazhihui.Globe;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.pojo.StockInfoHolder;
import com.android.dazhihui.util.Functions;

class LaterStockPoster implements Runnable {
	LaterStockPoster(LaterStockCacheCallback aCallback, StockInfoHolder aHolder) {
		callback = aCallback;
		holder = aHolder;
	}

	@Override
	public void run() {
		callback.manager.mStkDataHolder = holder;
		int laterStockSize = Globe.vecLaterStock.size();
		if (null == callback.manager.mStkDataHolder) {
			// Pairs each code with the name at the same index, so vecLaterStockName needs at least
			// as many entries, and appends to the existing list.
			for (int i = 0; i < laterStockSize; i++) {
				callback.manager.mLaterResult.add(new MyStockInfo(
						Globe.vecLaterStockName.get(i), Globe.vecLaterStock
								.get(i)));
			}

			Functions.Log(">>> cache latestStks with code+name");
		} else {
			Functions.Log(">>> cache latestStks hit");
			// On a hit the list is replaced, not merged.
			callback.manager.mLaterResult = callback.manager.mStkDataHolder.getStkInfoList();
		}

		callback.manager.mHandler.sendEmptyMessage(2);
		Functions.Log(">>><<< Laterkdata: " + callback.manager.mStkDataHolder);
	}

	private final StockInfoHolder holder;
	final LaterStockCacheCallback callback;
}
