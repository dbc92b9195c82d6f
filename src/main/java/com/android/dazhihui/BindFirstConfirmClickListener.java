/*
 * Dialog button handler that ignores which button was pressed and forwards the click to
 * WindowsManager.BindConfirm with argument 0, the first binding choice.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 绑定确认 - 1绑定
 */
class BindFirstConfirmClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    BindFirstConfirmClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        windowsManager.BindConfirm(0);
    }
}
