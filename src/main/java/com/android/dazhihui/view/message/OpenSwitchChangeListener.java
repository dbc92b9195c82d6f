package com.android.dazhihui.view.message;

import android.widget.CompoundButton;

/**
 * The master switch of message alerts: while it is off the night-time switch is off and cannot be
 * changed.
 */
class OpenSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
	final MessageCenterSetting setting;

	OpenSwitchChangeListener(MessageCenterSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			setting.nightSwitch.setEnabled(true);
		} else {
			setting.nightSwitch.setCheckedImmediately(false);
			setting.nightSwitch.setEnabled(false);
		}
	}
}
