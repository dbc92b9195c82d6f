/*
 * Dialog key handler that, on a search-key press, calls confirm_back(1) on its BulletScreen, the
 * same call the cancel button makes. It never consumes the key.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BulletKeyListener implements DialogInterface.OnKeyListener {
	final BulletScreen screen;

	BulletKeyListener(BulletScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_SEARCH) {
			screen.confirm_back(1);
		}
		// Returning false lets the dialog handle the key as usual, even after confirm_back has
		// run.
		return false;
	}
}
