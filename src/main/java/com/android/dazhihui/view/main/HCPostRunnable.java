/*
 * Runs on the HK fragment handler's thread and passes the HC holder's stock list back to that
 * handler as a message whose what is 4.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketHCStockHolder;

class HCPostRunnable implements Runnable {

    final HCCacheCallback callback;
    private final MarketHCStockHolder holder;

    HCPostRunnable(HCCacheCallback callback, MarketHCStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				4, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}
}
