/*
 * Clears Globe.isSwitcherShown on a button click and does nothing else; the stored manager is not
 * used.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class SwitcherHideClickListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    SwitcherHideClickListener(WindowsManager windowsManager) {
        this.manager = windowsManager;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        Globe.isSwitcherShown = false;
    }
}
