/*
 * Stores the checked radio id minus one in rg_Selection, so id 1 becomes 0. SynchroConfirmListener
 * later saves that value as the sync type.
 */
package com.android.dazhihui.view.main;

import android.widget.RadioGroup;

class SynchroRadioCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	
	final SettingChildScreen screen;
    
    SynchroRadioCheckListener(final SettingChildScreen screen) {
        this.screen = screen;
    }
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		screen.rg_Selection = checkedId - 1;
	}
}
