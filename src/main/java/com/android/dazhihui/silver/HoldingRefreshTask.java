/*
 * Timer task that asks the holdings table to send message 0 each time the timer fires.
 */
package com.android.dazhihui.silver;

import java.util.TimerTask;

class HoldingRefreshTask extends TimerTask {
	final BaiyinHoldingTable table;

	HoldingRefreshTask(BaiyinHoldingTable table) {
		super();
		this.table = table;
	}

	public void run() {
		this.table.sendMessage(0);
	}
}
