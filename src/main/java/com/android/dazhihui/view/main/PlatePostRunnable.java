/*
 * Sends the plate holder's stock list to the HS fragment's handler as message code 0;
 * HSMarketHandler stores that in mPlateList and updates list adapter 0.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.MarketPlateStockHolder;

class PlatePostRunnable implements Runnable {

    final PlateCacheCallback callback;
    private final MarketPlateStockHolder holder;

    PlatePostRunnable(PlateCacheCallback callback, MarketPlateStockHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
	public void run() {
		Message msg = this.callback.fragment.mHandler.obtainMessage(
				0, holder.getStkInfoList());
		this.callback.fragment.mHandler.sendMessage(msg);
	}

}
