/*
 * Dialog button handler that ignores which button was pressed and calls WindowsManager.BindConfirm
 * with argument 1, the counterpart of the handler that passes 0.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 绑定确认 - 2绑定
 */
class BindSecondConfirmClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    BindSecondConfirmClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        windowsManager.BindConfirm(1);
    }
}
