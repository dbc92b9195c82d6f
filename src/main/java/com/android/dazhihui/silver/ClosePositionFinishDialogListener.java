/*
 * Dialog click handler that finishes ConditionClosePositionScreen and then dismisses the dialog,
 * whichever button was pressed.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

/**
 *
 * 关闭页面的dialog监听事件
 *
 */
class ClosePositionFinishDialogListener implements DialogInterface.OnClickListener {
	final ConditionClosePositionScreen screen;

	ClosePositionFinishDialogListener(ConditionClosePositionScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.screen.finish();
		dialog.dismiss();
	}
}
