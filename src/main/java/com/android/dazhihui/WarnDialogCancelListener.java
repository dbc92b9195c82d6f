package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Back on a plain warning closes the warning activity, with no code action.
 */
class WarnDialogCancelListener implements DialogInterface.OnCancelListener {
    final WarnActivity activity;

    WarnDialogCancelListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
