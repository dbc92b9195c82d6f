/*
 * A tick thread for MarEntrust. Every 500 ms it increments two counters and raises flags that
 * other code can poll, until isStopPriceTask is set.
 */
package com.android.dazhihui.trade;

import android.util.Log;

class MarEntrustRefreshTimer extends Thread {
	public volatile int elapsedTicks = 0;
	public volatile boolean active = false;
	public volatile boolean timedOut = false;
	public int counter = 0;
	public boolean halfTimeout = false;
	final MarEntrust entrust;
   
	MarEntrustRefreshTimer(MarEntrust entrust) {
		this.entrust = entrust;
	}

	@Override
	public void run() {
		while (!entrust.isStopPriceTask) {
			// Six ticks of 500 ms is about three seconds while active.
			if (this.active && elapsedTicks >= 6)
				this.timedOut = true;
			// The equality matches only once as counter climbs. halfTimeout is never cleared here.
			if (counter == 10) {
				halfTimeout = true;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Log.e("EntrustNew", e.toString());
			}
			elapsedTicks++;
			counter++;
		}
	}

}
