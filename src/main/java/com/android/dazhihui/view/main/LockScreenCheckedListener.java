package com.android.dazhihui.view.main;

import android.widget.CompoundButton;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;

/**
 * Lock-screen switch: on stores 1 (the screen may lock), off stores 0 (the screen stays on), under
 * SCREEN_ON_OR_OFF, and applies it to this screen at once.
 */
class LockScreenCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserCenterSetting setting;

    LockScreenCheckedListener(UserCenterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = isChecked ? 1 : 0;
        AppConfig.screenLockMode = mode;
        Globe.screenOnorOff = mode;
        RmsAdapter rms = UserCenterSetting.access$3700(setting);
        rms.put("SCREEN_ON_OR_OFF", mode);
        rms.close();
        setting.setScreenOn();
    }
}
