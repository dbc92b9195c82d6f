/*
 * Records the tapped row in screen.listItemIndex.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class HotKeyItemClickListener implements AdapterView.OnItemClickListener {
    final HotKeySettingScreen screen;

    HotKeyItemClickListener(HotKeySettingScreen hotKeySettingScreen) {
        this.screen = hotKeySettingScreen;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        this.screen.listItemIndex = index;
    }
}
