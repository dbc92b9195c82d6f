/*
 * Dialog click handler that does nothing. The screen reference is stored but never read here.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

/**
 *
 * 空的dialog监听事件
 *
 */
class ClosePositionNoOpListener implements DialogInterface.OnClickListener {
	final ConditionClosePositionScreen screen;

	ClosePositionNoOpListener(ConditionClosePositionScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
