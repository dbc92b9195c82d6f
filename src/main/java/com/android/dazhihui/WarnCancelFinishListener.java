/*
 * Finishes the warning activity when the dialog it is attached to is cancelled instead of answered
 * by a button.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class WarnCancelFinishListener implements DialogInterface.OnCancelListener {
    final WarnActivity activity;

    WarnCancelFinishListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
