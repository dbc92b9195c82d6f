/*
 * Records the third checkbox in choice3 as 4 or 0, the highest of the distinct values 1, 2 and 4
 * kept by the three choice listeners.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

class SettingChoice3Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingScreen screen;

    SettingChoice3Listener(SettingScreen screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.screen.choice3 = isChecked ? 4 : 0;
    }
}
