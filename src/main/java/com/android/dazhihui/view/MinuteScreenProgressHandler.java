/*
 * Hides the title's progress indicator when a message arrives, then removes any pending what-0
 * messages; with no title it does nothing.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class MinuteScreenProgressHandler extends Handler {

	final MinuteScreen screen;

	MinuteScreenProgressHandler(MinuteScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message message) {
		if (screen.mTitle != null) {
			screen.mTitle.hideProgress();
			removeMessages(0);
		}
	}
}
