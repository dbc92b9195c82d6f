/*
 * Treats the search key on a BulletScreen dialog like a confirming click, calling confirm_back(0)
 * on key-down only.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BulletScreenKeyListener implements DialogInterface.OnKeyListener {
	//all outer variables
	final BulletScreen screen;
	
	BulletScreenKeyListener(BulletScreen bulletScreen) {
		this.screen = bulletScreen;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				screen.confirm_back(0);
			}
		}
		// Returns false even after handling the search key, so the dialog still gets the event and
		// applies its default key handling.
		return false;
	}
}
