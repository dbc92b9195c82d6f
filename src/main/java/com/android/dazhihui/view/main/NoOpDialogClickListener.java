/*
 * Click listener for a SettingChildScreen dialog; onClick is empty, so pressing the button has no
 * further effect.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class NoOpDialogClickListener
  implements DialogInterface.OnClickListener
{
	
	final SettingChildScreen screen;
    
    NoOpDialogClickListener(SettingChildScreen screen) {
        this.screen = screen;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
