package com.android.dazhihui.trade;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what value, ends in listView.onRefreshComplete().
 */
class TradeBatchCancelActivity$4 extends Handler {
	final TradeBatchCancelActivity this$0;

	TradeBatchCancelActivity$4(TradeBatchCancelActivity TradeBatchCancelActivity) {
		this.this$0 = TradeBatchCancelActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Does nothing when listView is not set.
		if (this.this$0.listView != null)
			this.this$0.listView.onRefreshComplete();
	}
}
