/*
 * View click handler that closes the WindowsManager screen by calling its finish method when the
 * bound view is tapped.
 */
package com.android.dazhihui;

import android.view.View;

/**
 * 页面关闭Listener
 */
class WindowsFinishClickListener implements View.OnClickListener {
    final WindowsManager windowsManager;

    WindowsFinishClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(View v) {
        windowsManager.finish();
    }
}
