/*
 * Closes GoldTimeAsk on click, hiding the system input before finish() is called.
 */
package com.android.dazhihui.view;

import android.view.View;

class GoldTimeAskCloseClickListener implements android.view.View.OnClickListener {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskCloseClickListener(GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}

	@Override
	public void onClick(View v) {
		ask.hiddenSystemInput();
		ask.finish();
	}
	
}
