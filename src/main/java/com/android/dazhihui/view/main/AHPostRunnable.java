/*
 * Runs on the HK fragment handler's thread and sends the AH holder's stock list back to that same
 * handler as a message.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketAHStockHolder;

class AHPostRunnable implements Runnable {

    final AHCacheCallback callback;
    private final MarketAHStockHolder holder;

    AHPostRunnable(AHCacheCallback callback, MarketAHStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		// obtainMessage reuses a pooled Message, with what set to 1 and obj set to the list.
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				1, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}

}
