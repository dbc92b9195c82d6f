/*
 * On dialog cancel, sets Globe.needSynchro to 2, stores it in the screen's rms under
 * "SYNCHRO_AUTO", closes rms, and checks the screen's sview.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.Globe;

class SynchroCancelListener implements
		DialogInterface.OnCancelListener {
	
	final SettingChildScreen screen;
    
    SynchroCancelListener(SettingChildScreen paramSettingChildScreen) {
        this.screen = paramSettingChildScreen;
    }
	
	@Override
	public void onCancel(DialogInterface dialog) {
		Globe.needSynchro = 2;
		screen.rms.put("SYNCHRO_AUTO", Globe.needSynchro);
		screen.rms.close();
		screen.sview.setChecked(true);
	}
}
