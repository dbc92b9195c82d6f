/*
 * Records the first checkbox in choice1 as 1 or 0; with the 2 and 4 set by the other two choice
 * listeners, the three values can be combined without overlap.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

class SettingChoice1Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingScreen screen;

    SettingChoice1Listener(SettingScreen screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.screen.choice1 = isChecked ? 1 : 0;
    }
}
