/*
 * Dialog button handler for MarginMenuLists. Confirming delegates straight to the owner's
 * sendzhuxiao, and nothing else happens here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MarginMenuListsZhuxiaoListener implements
		android.content.DialogInterface.OnClickListener {
	final MarginMenuLists lists;

	MarginMenuListsZhuxiaoListener(MarginMenuLists lists) {
		this.lists = lists;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		lists.sendzhuxiao();
	}
}
