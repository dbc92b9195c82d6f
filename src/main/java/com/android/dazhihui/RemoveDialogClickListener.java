/*
 * Dialog button handler that calls removeDialog with id 2 on the WindowsManager, ignoring which
 * button was pressed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 移除对话框
 */
class RemoveDialogClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    RemoveDialogClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        windowsManager.removeDialog(2);
    }
}
