/*
 * Hands each message to the screen's pull-down view, passing msg.what to complete() as the
 * completion code.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class CsyExpectedHandler extends Handler {
	//all outer variables
	final CsyExpectedScreen screen;

	CsyExpectedHandler(CsyExpectedScreen csyExpectedScreen) {
		this.screen = csyExpectedScreen;
	}



	@Override
	public void handleMessage(Message msg) {
		// The null check drops messages that arrive while mPullDownView is not set.
		if (screen.mPullDownView != null) {
			screen.mPullDownView.complete(msg.what);
		}
	}
}
