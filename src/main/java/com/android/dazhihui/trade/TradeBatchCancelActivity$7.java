/*
 * Dialog button listener that calls the activity's c() on click; unlike its sibling listeners it
 * never calls dismiss() itself.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class TradeBatchCancelActivity$7 implements DialogInterface.OnClickListener {
	final TradeBatchCancelActivity activity;

	TradeBatchCancelActivity$7(TradeBatchCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.c();
	}
}
