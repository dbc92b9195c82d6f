/*
 * Switch callback that stores Globe.screenOnorOff in rms and then applies it through the
 * SettingChildScreen singleton's setScreenOn.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.Globe;
import com.android.dazhihui.widget.SwitchView.OnSwitchCheckedChangeListener;

class ScreenOnSwitchListener implements OnSwitchCheckedChangeListener {
    final SettingChildScreen screen;

    ScreenOnSwitchListener(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSwitchCheckedChanged(boolean isChecked) {
        // The mapping is inverted: checked stores 0 and unchecked stores 1.
        if (!isChecked) {
            Globe.screenOnorOff = 1;
        } else {
            Globe.screenOnorOff = 0;
        }
        this.screen.rms.put("SCREEN_ON_OR_OFF", Globe.screenOnorOff);
        this.screen.rms.close();
        // This runs after the save, on the instance from getInstance rather than on this
        // listener's screen.
        SettingChildScreen.getInstance().setScreenOn();
    }
}
