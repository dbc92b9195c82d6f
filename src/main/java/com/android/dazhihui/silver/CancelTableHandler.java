/*
 * On any message, dismisses the BaiyinCancelTable loading dialog and then shows its dialog 5. The
 * message contents are ignored.
 */
package com.android.dazhihui.silver;

import android.os.Handler;
import android.os.Message;

class CancelTableHandler extends Handler {
	final BaiyinCancelTable table;

	CancelTableHandler(BaiyinCancelTable table) {
		super();
		this.table = table;
	}

	public void handleMessage(Message message) {
		this.table.dismissNetLoadingDialog();
		this.table.showDialog(5);
	}
}
