/*
 * Handles a tap on an item in the WindowsManager menu list by passing the current menu title and
 * the tapped position to onOptionMenuSelect, then cancelling the menu dialog.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单选择
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final WindowsManager windowsManager;

    MenuItemClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        windowsManager.onOptionMenuSelect(windowsManager.str_MenuTitle, position);
        // The menu dialog is cancelled only after onOptionMenuSelect has returned.
        windowsManager.menuDialog.cancel();
    }
}
