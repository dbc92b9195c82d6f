/*
 * Switch callback for the sync setting. Turning it on stores Globe.needSynchro as 2 in rms, while
 * turning it off only opens a settings dialog.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.Globe;
import com.android.dazhihui.widget.SwitchView.OnSwitchCheckedChangeListener;
import com.obravan.dazhihui.R;

class SynchroSwitchListener implements OnSwitchCheckedChangeListener {
    final SettingChildScreen screen;

    SynchroSwitchListener(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSwitchCheckedChanged(boolean isChecked) {
        // The off path returns before any write, so needSynchro and rms stay unchanged.
        if (!isChecked) {
            this.screen.showSettingDialog(this.screen.getString(R.string.synchro_set));
            return;
        }
        Globe.needSynchro = 2;
        this.screen.rms.put("SYNCHRO_AUTO", Globe.needSynchro);
        this.screen.rms.close();
    }
}
