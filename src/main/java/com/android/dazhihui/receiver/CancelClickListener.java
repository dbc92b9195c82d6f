/*
 * Closes the strategy-trade reminder dialog when its cancel button is pressed, and does nothing
 * else.
 */
package com.android.dazhihui.receiver;

import android.content.DialogInterface;

import com.android.dazhihui.WindowsManager;

/**
 * 策略交易生效提醒框的“取消”：关闭提醒框。
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final GeTuiPushReceiver receiver;
	private final WindowsManager manager;

	CancelClickListener(GeTuiPushReceiver receiver, WindowsManager manager) {
		this.receiver = receiver;
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog is closed; unlike the view listeners, no screen is opened.
		dialog.dismiss();
	}
}
