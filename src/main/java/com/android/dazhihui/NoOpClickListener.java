/*
 * Dialog button handler whose onClick has no body, so a click triggers no action beyond what the
 * dialog itself does.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 点击后不做任何处理
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    NoOpClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
