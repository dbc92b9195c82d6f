package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Unlike the other dialog listeners, this one calls c() and does not dismiss the dialog itself.
 */
class TradeBatchCancelActivity$7 implements DialogInterface.OnClickListener {
	final TradeBatchCancelActivity this$0;

	TradeBatchCancelActivity$7(TradeBatchCancelActivity TradeBatchCancelActivity) {
		this.this$0 = TradeBatchCancelActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.this$0.c();
	}
}
