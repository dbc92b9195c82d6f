/*
 * Shows the system input for GoldTimeAsk when the attached view is clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

class GoldTimeAskInputClickListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskInputClickListener(GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void onClick(View v) {
		ask.showSystemInput();
	}
	
}
