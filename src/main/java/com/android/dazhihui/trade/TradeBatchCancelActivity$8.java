/*
 * Dialog button listener that only dismisses the dialog; the which argument is ignored, so any
 * button behaves the same.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class TradeBatchCancelActivity$8 implements DialogInterface.OnClickListener {
	final TradeBatchCancelActivity activity;

	TradeBatchCancelActivity$8(TradeBatchCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
