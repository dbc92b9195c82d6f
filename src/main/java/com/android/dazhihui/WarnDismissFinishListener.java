/*
 * Finishes the warning activity whenever the attached dialog is dismissed, whether by a button, a
 * cancel or code.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class WarnDismissFinishListener implements DialogInterface.OnDismissListener {
    final WarnActivity activity;

    WarnDismissFinishListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
