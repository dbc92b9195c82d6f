/*
 * Dialog button handler for MarginMenuLists with an empty body. Pressing it only closes the
 * dialog, with no further action.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginMenuListsDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final MarginMenuLists lists;

	MarginMenuListsDismissListener(MarginMenuLists lists) {
		this.lists = lists;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
