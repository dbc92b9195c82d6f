/*
 * Handler bound to the activity that reads nothing from its messages; its one job is closing the
 * list's pull-to-refresh state.
 */
package com.android.dazhihui.trade;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what value, ends in listView.onRefreshComplete().
 */
class TradeBatchCancelActivity$4 extends Handler {
	final TradeBatchCancelActivity activity;

	TradeBatchCancelActivity$4(TradeBatchCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Skipped while listView is null, so a message then does nothing instead of throwing.
		if (this.activity.listView != null)
			this.activity.listView.onRefreshComplete();
	}
}
