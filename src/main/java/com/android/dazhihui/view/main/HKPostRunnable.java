/*
 * On the handler's thread, puts the HK holder's stock list into a message with what code 6 and
 * sends it to the HK fragment's handler.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketHKStockHolder;

class HKPostRunnable implements Runnable {

    final HKCacheCallback callback;
    private final MarketHKStockHolder holder;

    HKPostRunnable(HKCacheCallback callback, MarketHKStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				6, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}

}
