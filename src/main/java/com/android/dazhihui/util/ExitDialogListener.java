/*
 * A dialog button handler that cancels the dialog when its label is "取消" and otherwise exits the
 * process.
 */
package com.android.dazhihui.util;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	private final String buttonText;

	ExitDialogListener(UpdateManager manager, String buttonText) {
		this.manager = manager;
		this.buttonText = buttonText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The match is exact and case-sensitive, so any other label, including one with extra
		// spaces, falls through to System.exit.
		if (buttonText.equals("取消")) {
			dialog.cancel();
		}
		else {
			System.exit(0);
		}
	}
}
