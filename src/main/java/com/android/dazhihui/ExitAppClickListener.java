/*
 * Dialog button handler that ends the application through WindowsManager.onExitApp, whichever
 * dialog button triggered it.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 退出应用
 */
class ExitAppClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    ExitAppClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        windowsManager.onExitApp();
    }
}
