/*
 * Dialog button listener for the shortcut screen; it keeps no state and its click does nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class ShortCutSettingDialogClick implements DialogInterface.OnClickListener {
	
	ShortCutSettingDialogClick(ShortCutSettingScreen screen){
		super();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}
