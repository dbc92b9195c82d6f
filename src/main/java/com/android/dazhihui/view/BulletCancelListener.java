/*
 * Cancelling the bullet dialog without a checkbox just calls `confirm_back(0)` on the screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class BulletCancelListener implements DialogInterface.OnCancelListener {
	final BulletScreen screen;
	BulletCancelListener(final BulletScreen _screen){
		this.screen=_screen;
	}
	
	public void onCancel(DialogInterface dialog) {
		screen.confirm_back(0);
	}
}
