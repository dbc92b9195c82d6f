package com.android.dazhihui.view;

import android.widget.RadioGroup;

/**
 * Stores the network choice picked in the radio group.
 */
class NetSelectRadioListener implements RadioGroup.OnCheckedChangeListener {
	final NetSelectScreen screen;

	NetSelectRadioListener(NetSelectScreen screen) {
		this.screen = screen;
	}

	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // choice is the offset of the checked button's id from the first button's id, starting at 1
        this.screen.gprs = checkedId - 2131494601 + 1;
    }

}
