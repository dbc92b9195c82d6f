/*
 * Sends the HS holder's list to the fragment's handler as message code 5, which HSMarketHandler
 * stores in mGridItemList before re-setting the grid adapter.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketHSStockHolder;

class HSPostRunnable implements Runnable {

    final HSCacheCallback callback;
    private final MarketHSStockHolder holder;

    HSPostRunnable(HSCacheCallback callback, MarketHSStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				5, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}
}
