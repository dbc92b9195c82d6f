/*
 * Runs on the fragment's handler and sends the holder's stock list back to that same handler as a
 * message with what = 1 and the list as obj.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketHotStockHolder;

class HotStockPostTask implements Runnable {
	final HotstockCallback parent;
	private final MarketHotStockHolder holder;

	HotStockPostTask(HotstockCallback parent, MarketHotStockHolder holder) {
		super();
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void run() {
		Message msg = Message.obtain(parent.fragment.mHandler, 1,
				holder.getStkInfoList());
		parent.fragment.mHandler.sendMessage(msg);
	}
}
