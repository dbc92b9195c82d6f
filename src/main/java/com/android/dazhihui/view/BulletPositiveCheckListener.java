/*
 * Handles a dialog button click by saving the checkbox state to `Globe.sIsNeedTipUpdate`,
 * persisting it under `NEEDTIPUPDATE`, and then calling `confirm_back(1)` on the screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

class BulletPositiveCheckListener implements
		DialogInterface.OnClickListener {
	final BulletScreen screen;
	private final CheckBox checkBox;

	BulletPositiveCheckListener(final BulletScreen _screen, CheckBox checkBox) {
		this.screen = _screen;
		this.checkBox = checkBox;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		if (checkBox.isChecked()) {
			Globe.sIsNeedTipUpdate = 1;
		} else {
			Globe.sIsNeedTipUpdate = 0;
		}
		// The write and close happen before `confirm_back`, so the screen sees the updated global
		// value.
		RmsAdapter rmsAdapter = RmsAdapter.get();
		rmsAdapter.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
		rmsAdapter.close();
		screen.confirm_back(1);
	}

}
