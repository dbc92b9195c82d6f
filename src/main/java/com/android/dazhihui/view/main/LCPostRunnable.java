/*
 * Runs on the HK fragment handler's thread and sends the LC holder's stock list to that handler as
 * a message whose what is 5.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketLCStockHolder;

class LCPostRunnable implements Runnable {

    final LCCacheCallback callback;
    private final MarketLCStockHolder holder;

    LCPostRunnable(LCCacheCallback callback, MarketLCStockHolder holder) {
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
