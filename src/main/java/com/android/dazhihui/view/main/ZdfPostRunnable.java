/*
 * Sends the zdf holder's stock list to the HS fragment's handler as message code 1;
 * HSMarketHandler stores that in mZdfList and updates list adapter 1.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketZdfStockHolder;

class ZdfPostRunnable implements Runnable {

    final ZdfCacheCallback callback;
    private final MarketZdfStockHolder holder;

    ZdfPostRunnable(ZdfCacheCallback callback, MarketZdfStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				1, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}

}
