/*
 * Forwards message 1000 to the bootstrap manager's httpCompleted, and its obj must be a Response;
 * any other code is ignored.
 */
package com.android.dazhihui.model;

import android.os.Handler;
import android.os.Message;

class HttpResponseHandler extends Handler {
	HttpResponseHandler(BootstrapManager aManager) {
		manager = aManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			manager.httpCompleted((com.android.dazhihui.net.Response) msg.obj);
			break;
		}
	}

	final BootstrapManager manager;
}
