/*
 * Decides whether cancelling the update notice dialog ends the process. It ends it only when the
 * update flag is "0" and the forced flag is "2", and only if the manager's okORcancle is not 1.
 * DownloadConfirmListener sets okORcancle to 1 before it cancels the dialog.
 */
package com.android.dazhihui.util;

import android.content.DialogInterface;

import com.android.dazhihui.silver.util.LogUtil;

class CancelExitListener implements DialogInterface.OnCancelListener {
	final UpdateManager manager;
	private final String updateFlag;
	private final String forcedFlag;

	CancelExitListener(UpdateManager manager, String updateFlag, String forcedFlag) {
		this.manager = manager;
		this.updateFlag = updateFlag;
		this.forcedFlag = forcedFlag;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Both flags must be non-null, because equals is called on the fields themselves. Any
		// other pair of flags makes a cancel simply close the dialog.
		if (updateFlag.equals("0") && forcedFlag.equals("2")) {
			// A value of 1 means the confirm button caused this cancel, so the download that
			// follows must not be killed by exiting here.
			if (manager.okORcancle == 1) {
				LogUtil.log("OFF", "点击了确定按钮不退出");
			}
			else {
				// Cancelling in any other way, such as with the back key on a cancelable dialog,
				// kills the whole VM.
				System.exit(0);
			}
		}
	}
}
