/*
 * Dialog click handler for the confirming button of a BulletScreen. When the screen's type is 10
 * it stores FIRST_WARN = 1 in the record store, and then it calls confirm_back(0).
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;

class BulletWarnClickListener implements DialogInterface.OnClickListener {
	final BulletScreen screen;

	BulletWarnClickListener(BulletScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The FIRST_WARN flag is written only for type 10; other types go straight to
		// confirm_back(0).
		if (screen.type == 10) {
			RmsAdapter rms = RmsAdapter.get();
			rms.put("FIRST_WARN", 1);
			rms.close();
		}
		screen.confirm_back(0);
	}
}
