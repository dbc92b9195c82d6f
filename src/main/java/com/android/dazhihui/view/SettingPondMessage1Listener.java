/*
 * Stores the second pond message checkbox in stockPondMessage[1], inverted: checked gives 0 and
 * unchecked gives 1; dialog action 5 saves the array.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

class SettingPondMessage1Listener implements CompoundButton.OnCheckedChangeListener {
    final SettingScreen screen;

    SettingPondMessage1Listener(SettingScreen screen) {
        this.screen = screen;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.screen.stockPondMessage[1] = (byte) (isChecked ? 0 : 1);
    }
}
