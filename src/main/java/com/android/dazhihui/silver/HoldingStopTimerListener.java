/*
 * Dialog click handler that calls the holdings table's stopTimer on any button and does not
 * dismiss the dialog itself.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class HoldingStopTimerListener implements DialogInterface.OnClickListener {
	final BaiyinHoldingTable table;

	HoldingStopTimerListener(BaiyinHoldingTable table) {
		this.table = table;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.table.stopTimer();
	}
}
