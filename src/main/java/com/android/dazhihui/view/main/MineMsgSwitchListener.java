/*
 * Switch callback that sets Globe.sMineStockInfoFlag to 2 when checked and 1 when unchecked, then
 * writes it to rms under MINE_MSG_FLAG.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.Globe;
import com.android.dazhihui.widget.SwitchView.OnSwitchCheckedChangeListener;

class MineMsgSwitchListener implements OnSwitchCheckedChangeListener {
    final SettingChildScreen screen;

    MineMsgSwitchListener(SettingChildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSwitchCheckedChanged(boolean isChecked) {
        // Unchecked maps to 1, not 0, so this switch never produces 0.
        if (!isChecked) {
            Globe.sMineStockInfoFlag = 1;
        } else if (isChecked) {
            Globe.sMineStockInfoFlag = 2;
        }
        this.screen.rms.put("MINE_MSG_FLAG", Globe.sMineStockInfoFlag);
        this.screen.rms.close();
    }
}
