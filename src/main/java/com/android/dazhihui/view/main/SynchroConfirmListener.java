/*
 * Confirm handler for automatic sync. It sets Globe.needSynchro to 1, copies rg_Selection into
 * Globe.needSynchroType, and writes each to rms under "SYNCHRO_AUTO" and "SYNCHRO_AUTO_TYPE",
 * closing rms after each put.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.Globe;

//自动同步
class SynchroConfirmListener implements
		DialogInterface.OnClickListener {
	
	final SettingChildScreen screen;
    
    SynchroConfirmListener(SettingChildScreen paramSettingChildScreen) {
        this.screen = paramSettingChildScreen;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Globe.needSynchro = 1;
		Globe.needSynchroType = screen.rg_Selection;
		screen.rms.put("SYNCHRO_AUTO", Globe.needSynchro);
		screen.rms.close();
		screen.rms.put("SYNCHRO_AUTO_TYPE", Globe.needSynchroType);
		screen.rms.close();
	}
}
