/*
 * Dialog button handler that opens the device's system settings screen from the home screen, using
 * an intent for Settings.ACTION_SETTINGS.
 */
package com.android.dazhihui.silver.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 前往设置监听
 * 
 * 
 * 
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {

	final InitScreen screen;
	
	/**构造函数*/
	OpenSettingsListener(InitScreen screen){
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		screen.startActivity(intent);
	}

}
