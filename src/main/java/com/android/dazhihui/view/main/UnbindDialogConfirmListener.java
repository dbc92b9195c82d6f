/*
 * Confirm handler for unbinding. It has the screen send the unbind request and clear its account
 * info, then opens a new SettingChildScreen with screenType 1 and BUNDLE_REGISTER_TYPE
 * "FROM_STOCK".
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;
import android.content.Intent;

//解除绑定
class UnbindDialogConfirmListener implements
		DialogInterface.OnClickListener {
	
	final SettingChildScreen screen;
    
    UnbindDialogConfirmListener(SettingChildScreen screen) {
        this.screen = screen;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.sendUnbind();
		screen.clearAccountInfo();
		Intent intent = new Intent(screen, SettingChildScreen.class);
		intent.putExtra("screenType", 1);
		intent.putExtra("BUNDLE_REGISTER_TYPE", "FROM_STOCK");
		screen.startActivity(intent);
		// Finishing after startActivity leaves the new screen in place of this one.
		screen.finish();
	}
}
