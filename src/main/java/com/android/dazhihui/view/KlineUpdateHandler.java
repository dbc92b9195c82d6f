/*
 * Calls fragment.sendUpdate(false) for every message it handles, on the handler's looper thread,
 * whatever the message's what value.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

/**
 * for update kchart by every time
 */
class KlineUpdateHandler extends Handler {
	final KlineChartFragment fragment;
	KlineUpdateHandler (KlineChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		fragment.sendUpdate(false);
	}
}
