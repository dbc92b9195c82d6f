/*
 * Runnable posted to the fragment's handler that puts the hand-over holder's stock list into a
 * message with what 4. It sends that message through the same handler, so handleMessage processes
 * it afterward.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketHandOverHolder;

class HandOverPostTask implements Runnable {
	final HandOverCacheCallback outer;

	private final MarketHandOverHolder holder;

	HandOverPostTask(final HandOverCacheCallback paramHandOverCacheCallback,
			final MarketHandOverHolder paramMarketHandOverHolder) {
		this.outer = paramHandOverCacheCallback;
		holder = paramMarketHandOverHolder;
	}

	@Override
	public void run() {
		final Message message = outer.fragment.mHandler.obtainMessage(
				4, holder.getStkInfoList());
		outer.fragment.mHandler.sendMessage(message);
	}
}
