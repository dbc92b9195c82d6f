/*
 * Redraws the flipper's menu gallery when a message whose what is 0 arrives; any other message
 * code is ignored.
 */
package com.android.dazhihui.ctrl;

import android.os.Handler;
import android.os.Message;

class FlipperHandler extends Handler {
	final FlipperCtrl flipper;

	FlipperHandler(FlipperCtrl flipper) {
		this.flipper = flipper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			flipper.imageAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
