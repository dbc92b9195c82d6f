/*
 * Keeps the screen's rg_Selection in step with the radio group. The value stored is the id of the
 * checked button, or -1 when the selection is cleared.
 */
package com.android.dazhihui.view;

import android.widget.RadioGroup;

/**
 * 单选监听
 *
 */
class SettingScreenRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	private final SettingScreen screen;
	
	SettingScreenRadioChangeListener(SettingScreen screen){
		super();
		this.screen = screen;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		screen.rg_Selection = i;
	}
}
