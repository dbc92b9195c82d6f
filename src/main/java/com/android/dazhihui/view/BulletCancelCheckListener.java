/*
 * Handles the update-tip dialog being cancelled (for example by the back key) while a checkbox is
 * shown. It stores the checkbox state in `Globe.sIsNeedTipUpdate`, persists it under
 * `NEEDTIPUPDATE` through `RmsAdapter`, then calls `confirm_back(1)`.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

class BulletCancelCheckListener implements DialogInterface.OnCancelListener {
	final BulletScreen screen;
	private final CheckBox checkBox;

	BulletCancelCheckListener(final BulletScreen _screen, CheckBox checkBox) {
		this.screen = _screen;
		this.checkBox = checkBox;
	}

	public void onCancel(DialogInterface dialog) {
		// 主动取消
		if (checkBox.isChecked()) {
			Globe.sIsNeedTipUpdate = 1;
		} else {
			Globe.sIsNeedTipUpdate = 0;
		}
		// The adapter is closed straight after the single write; the global field keeps the value
		// in memory.
		RmsAdapter rmsAdapter = RmsAdapter.get();
		rmsAdapter.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
		rmsAdapter.close();
		// The value is saved before the screen is notified, so `confirm_back` sees the updated
		// global.
		screen.confirm_back(1);
	}
}
