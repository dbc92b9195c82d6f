/*
 * Copies each on/off change of the SwitchView into AddWarningScreen.effectCheck, so the screen
 * reads the latest switch state from that field.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.widget.SwitchView;

class AddWarningSwitchListener implements SwitchView.OnSwitchCheckedChangeListener {
	//all outer variables
	final AddWarningScreen screen;
	
	AddWarningSwitchListener(AddWarningScreen addWarningScreen) {
		this.screen = addWarningScreen;
	}

	@Override
	public void onSwitchCheckedChanged(boolean isChecked) {
		screen.effectCheck = isChecked;
	}
	
}
