/*
 * Cancel listener for a SettingChildScreen dialog; onCancel is empty, so cancelling has no further
 * effect.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class NoOpDialogCancelListener
  implements DialogInterface.OnCancelListener
{
	final SettingChildScreen screen;
    
    NoOpDialogCancelListener(SettingChildScreen screen) {
        this.screen = screen;
    }
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
	}
}
