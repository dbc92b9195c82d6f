/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.pribevik.weirongzi;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(FinancingCheckCallback callback) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
