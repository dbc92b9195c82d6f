/*
 * On the handler's thread, wraps the GQ holder's stock list in a message with what code 2 and
 * sends it to the HK fragment's handler.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketGQStockHolder;

class GQPostRunnable implements Runnable {

    final GQCacheCallback callback;
    private final MarketGQStockHolder holder;

    GQPostRunnable(GQCacheCallback callback, MarketGQStockHolder holder) {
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
