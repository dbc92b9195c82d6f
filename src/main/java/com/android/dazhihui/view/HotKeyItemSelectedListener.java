/*
 * Keeps screen.listItemIndex on the selected row. When nothing is selected, the last index stays.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class HotKeyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final HotKeySettingScreen screen;

    HotKeyItemSelectedListener(HotKeySettingScreen hotKeySettingScreen) {
        this.screen = hotKeySettingScreen;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        this.screen.listItemIndex = index;
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
