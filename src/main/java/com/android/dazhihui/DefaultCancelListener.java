package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Declining the data clearing (type 200) keeps the data and closes the warning activity.
 */
class DefaultCancelListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    DefaultCancelListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
