/*
 * Records the second checkbox in choice2 as 2 or 0, the middle of the distinct values 1, 2 and 4
 * kept by the three choice listeners.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

class SettingChoice2Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingScreen screen;

    SettingChoice2Listener(SettingScreen screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.screen.choice2 = isChecked ? 2 : 0;
    }
}
