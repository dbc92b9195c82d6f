/*
 * Sends the holder's stock list to the HS fragment's handler as message code 2; in HSMarketHandler
 * that code stores it in mFiveZdfList and updates list adapter 2.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketFiveZdfStockHolder;

class FiveZdfPostRunnable implements Runnable {

    final FiveZdfCacheCallback callback;
    private final MarketFiveZdfStockHolder holder;

    FiveZdfPostRunnable(FiveZdfCacheCallback callback, MarketFiveZdfStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				2, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}

}
