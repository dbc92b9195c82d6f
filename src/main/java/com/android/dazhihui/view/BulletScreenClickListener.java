/*
 * Sends any button click on a BulletScreen dialog to confirm_back(0); the which argument is
 * ignored, so every button acts the same.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

// 确定返回
class BulletScreenClickListener implements DialogInterface.OnClickListener {
	//all outer variables
	final BulletScreen screen;
	
	BulletScreenClickListener(BulletScreen bulletScreen) {
		this.screen = bulletScreen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.confirm_back(0);
	}

	
}
