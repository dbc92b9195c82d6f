/*
 * Turns a cancel of the BulletScreen dialog into confirm_back(1); the click and search-key
 * handlers pass 0 instead.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class BulletScreenCancelListener implements DialogInterface.OnCancelListener {
	//all outer variables
	final BulletScreen screen;
	
	BulletScreenCancelListener(BulletScreen bulletScreen) {
		this.screen = bulletScreen;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		screen.confirm_back(1);
	}
	
}
