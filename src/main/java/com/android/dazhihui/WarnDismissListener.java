/*
 * Finishes the warning activity whenever the attached dialog is dismissed, whether by a button, a
 * cancel or code.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class WarnDismissListener implements DialogInterface.OnDismissListener {
    final WarnActivity activity;

    WarnDismissListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
