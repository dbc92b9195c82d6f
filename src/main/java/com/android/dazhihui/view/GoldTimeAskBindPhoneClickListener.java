/*
 * Moves from GoldTimeAsk to BoundCellphoneScreen whenever a button of the dialog this listener is
 * attached to is clicked.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class GoldTimeAskBindPhoneClickListener implements DialogInterface.OnClickListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskBindPhoneClickListener(GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ask.changeTo(BoundCellphoneScreen.class);
	}
	
}
