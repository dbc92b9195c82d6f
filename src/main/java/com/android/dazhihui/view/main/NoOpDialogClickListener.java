package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class NoOpDialogClickListener
  implements DialogInterface.OnClickListener
{
	
	final SettingChildScreen screen;
    
    NoOpDialogClickListener(SettingChildScreen paramSettingChildScreen) {
        this.screen = paramSettingChildScreen;
    }
    
	/**
	 * Empty: clicking changes no state here.
	 */
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
