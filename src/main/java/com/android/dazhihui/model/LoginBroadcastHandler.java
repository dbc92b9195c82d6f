/*
 * On any message, if a login is flagged as in progress, clears Globe.sIsLogining and broadcasts
 * the login action through the manager's context.
 */
package com.android.dazhihui.model;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.Globe;

class LoginBroadcastHandler extends Handler {
	LoginBroadcastHandler(BootstrapManager aManager) {
		manager = aManager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The flag is cleared before broadcasting, so repeated messages send one broadcast each
		// time the flag is set.
		if (Globe.sIsLogining) {
			Globe.sIsLogining = false;
			Intent intent = new Intent();
			intent.setAction("com.android.dazhihui.action.login");
			manager.mContext.sendBroadcast(intent);
		}
	}

	final BootstrapManager manager;
}
