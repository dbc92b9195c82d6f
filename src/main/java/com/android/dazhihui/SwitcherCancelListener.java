/*
 * Cancel handler that resets Globe.isSwitcherShown to false, so any code reading the flag sees the
 * switcher as closed once its dialog is cancelled.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 切换框取消时，清除显示标记
 */
class SwitcherCancelListener implements DialogInterface.OnCancelListener {
    final WindowsManager windowsManager;

    SwitcherCancelListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Globe.isSwitcherShown = false;
    }
}
