/*
 * Finishes the warning activity when a button of the attached dialog is clicked; the button index
 * is ignored.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class WarnOkClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    WarnOkClickListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
