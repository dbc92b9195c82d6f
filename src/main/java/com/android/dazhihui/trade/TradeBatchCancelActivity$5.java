package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Only closes its own dialog. No activity state changes.
 */
class TradeBatchCancelActivity$5 implements DialogInterface.OnClickListener {
	final TradeBatchCancelActivity this$0;

	TradeBatchCancelActivity$5(TradeBatchCancelActivity TradeBatchCancelActivity) {
		this.this$0 = TradeBatchCancelActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
