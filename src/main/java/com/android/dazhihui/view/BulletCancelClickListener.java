/*
 * Dialog click handler that, whatever button was pressed, calls confirm_back(1) on the
 * BulletScreen it was built with.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class BulletCancelClickListener implements DialogInterface.OnClickListener {
	final BulletScreen screen;

	BulletCancelClickListener(BulletScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.confirm_back(1);
	}
}
