/*
 * On the handler's thread, wraps the ZB holder's stock list in a message with what code 3 and
 * sends it to the HK fragment's handler.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketZBStockHolder;

class ZBPostRunnable implements Runnable {

    final ZBCacheCallback callback;
    private final MarketZBStockHolder holder;

    ZBPostRunnable(ZBCacheCallback callback, MarketZBStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				3, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}

}
