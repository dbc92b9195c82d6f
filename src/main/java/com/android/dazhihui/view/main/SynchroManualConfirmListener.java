/*
 * Confirm handler for manual sync. It checks sview, sets Globe.needSynchro to 2, stores it under
 * "SYNCHRO_AUTO" and closes rms, leaving needSynchroType unchanged.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.Globe;

//手动同步
class SynchroManualConfirmListener implements
		DialogInterface.OnClickListener {
	
	final SettingChildScreen screen;
    
    SynchroManualConfirmListener(SettingChildScreen paramSettingChildScreen) {
        this.screen = paramSettingChildScreen;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.sview.setChecked(true);
		Globe.needSynchro = 2;
		screen.rms.put("SYNCHRO_AUTO", Globe.needSynchro);
		screen.rms.close();
	}
}
