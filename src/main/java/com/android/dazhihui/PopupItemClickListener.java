/*
 * Passes the tapped item's position to the manager's popWinItemSelected, then dismisses the
 * manager's popup window; the row id is ignored.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final WindowsManager manager;

    PopupItemClickListener(WindowsManager windowsManager) {
        this.manager = windowsManager;
    }

    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.manager.popWinItemSelected(index);
        this.manager.popupWindow.dismiss();
    }
}
