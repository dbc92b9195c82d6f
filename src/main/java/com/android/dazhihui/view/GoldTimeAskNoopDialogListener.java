/*
 * A dialog button listener for GoldTimeAsk whose onClick is empty; the held reference is never
 * read, so a click has only the dialog's own effect.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class GoldTimeAskNoopDialogListener implements android.content.DialogInterface.OnClickListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskNoopDialogListener(GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
