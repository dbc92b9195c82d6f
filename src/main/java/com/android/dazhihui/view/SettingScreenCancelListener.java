/*
 * Dialog cancel listener that keeps no reference to the screen and does nothing when cancelled.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class SettingScreenCancelListener implements DialogInterface.OnCancelListener {
	
	SettingScreenCancelListener(SettingScreen screen){
		super();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
