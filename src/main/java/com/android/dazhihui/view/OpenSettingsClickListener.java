/*
 * On a dialog click, opens the system settings screen from InitScreen through the
 * android.settings.SETTINGS intent action.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	final InitScreen screen;
	OpenSettingsClickListener (InitScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.startActivity(new Intent("android.settings.SETTINGS"));		
	}
}
