/*
 * Switch callback that sets Globe.infoAutoShow to 1 when checked and 0 when unchecked, saves it in
 * rms under INFO_AUTO_SHOW and then calls rms.close.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.Globe;
import com.android.dazhihui.widget.SwitchView.OnSwitchCheckedChangeListener;

class InfoAutoShowListener implements OnSwitchCheckedChangeListener {
    final SettingChildScreen screen;

    InfoAutoShowListener(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSwitchCheckedChanged(boolean isChecked) {
        if (isChecked) {
            Globe.infoAutoShow = 1;
        } else {
            Globe.infoAutoShow = 0;
        }
        // The global is set before the save, so readers of Globe see the new value first.
        this.screen.rms.put("INFO_AUTO_SHOW", Globe.infoAutoShow);
        this.screen.rms.close();
    }
}
