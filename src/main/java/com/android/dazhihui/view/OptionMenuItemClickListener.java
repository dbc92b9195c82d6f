/*
 * Hands the tapped row, together with the screen's current str_MenuTitle, to
 * KlineScreen.onOptionMenuSelect, then closes the shared popup window.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * k线页面点击菜单按钮事件监听器
 */
class OptionMenuItemClickListener implements AdapterView.OnItemClickListener {
    final KlineScreen screen;

    OptionMenuItemClickListener(KlineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        screen.onOptionMenuSelect(screen.str_MenuTitle, position);
        screen.mPopupWindow.dismiss();
    }
}
