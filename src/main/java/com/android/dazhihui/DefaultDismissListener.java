package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Closes the warning activity when the data-clearing dialog (type 200) goes away.
 */
class DefaultDismissListener implements DialogInterface.OnDismissListener {
    final WarnActivity activity;

    DefaultDismissListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
