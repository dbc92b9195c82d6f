/*
 * Handler that smoothly scrolls the fragment's scroll view to a fixed vertical target on any
 * message it receives; the message contents are ignored.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class MinuteScrollHandler extends Handler {
	final MinuteFragment fragment;
	private final int scrollTarget;

	MinuteScrollHandler(MinuteFragment minutefragment, int i) {

		fragment = minutefragment;
		scrollTarget = i;
	}

	@Override
	public void handleMessage(Message message) {
		fragment.mScrollView.smoothScrollTo(0, scrollTarget);
	}
}
