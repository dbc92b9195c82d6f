/*
 * Cancel handler for a MarginMenuLists dialog. Cancelling runs no code here and leaves the screen
 * unchanged.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginMenuListsCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final MarginMenuLists lists;

	MarginMenuListsCancelListener(MarginMenuLists lists) {
		this.lists = lists;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
