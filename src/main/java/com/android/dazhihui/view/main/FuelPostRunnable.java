/*
 * Runs on the fragment's handler and sends the holder's list with what 5, the case
 * GlobalMarketHandler stores as crudeList for adapter 5.
 */
package com.android.dazhihui.view.main;

import android.os.Message;

import com.android.dazhihui.pojo.FuelStockHolder;

class FuelPostRunnable implements Runnable {
    final FuelCacheCallback callback;
    private final FuelStockHolder holder;

    FuelPostRunnable(FuelCacheCallback fuelCacheCallback, FuelStockHolder fuelStockHolder) {
        this.callback = fuelCacheCallback;
        this.holder = fuelStockHolder;
    }

    public void run() {
        // The list is read from the holder when this runs, not when posted.
        Message msg = this.callback.fragment.mHandler.obtainMessage(5, this.holder.getList());
        this.callback.fragment.mHandler.sendMessage(msg);
    }
}
