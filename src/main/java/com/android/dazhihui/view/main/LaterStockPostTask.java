/*
 * Runs on the fragment's handler and sends the later-stock holder's list back to that handler as a
 * message with what = 0, kept apart from the hot list's 1.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketLaterStockHolder;

class LaterStockPostTask implements Runnable {
	final HotstockLaterCallback parent;
	private final MarketLaterStockHolder holder;

	LaterStockPostTask(HotstockLaterCallback parent,
			MarketLaterStockHolder holder) {
		super();
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void run() {
		Message msg = Message.obtain(parent.fragment.mHandler, 0,
				holder.getStkInfoList());
		parent.fragment.mHandler.sendMessage(msg);
	}
}
