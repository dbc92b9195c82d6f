/*
 * Closes the expired-strategy reminder dialog on cancel, without opening any screen.
 */
package com.android.dazhihui.receiver;

import android.content.DialogInterface;

/**
 * 策略交易失效提醒框的“取消”：关闭提醒框。
 */
class CancelExpiredClickListener implements DialogInterface.OnClickListener {
	final GeTuiPushReceiver receiver;

	CancelExpiredClickListener(GeTuiPushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button index closes it the same way.
		dialog.dismiss();
	}
}
