/*
 * Dialog button handler that closes the WindowsManager screen by calling its finish method,
 * ignoring the dialog and button arguments.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 关闭页面
 */
class FinishClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    FinishClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        windowsManager.finish();
    }
}
