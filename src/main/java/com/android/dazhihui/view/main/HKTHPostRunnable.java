/*
 * Runs on the HK fragment handler's thread and sends the HKTH holder's stock list to that handler
 * as message code 0, with the list as obj.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketHKTHStockHolder;

class HKTHPostRunnable implements Runnable {

    final HKTHCacheCallback callback;
    private final MarketHKTHStockHolder holder;

    HKTHPostRunnable(HKTHCacheCallback callback, MarketHKTHStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(0, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}

}
