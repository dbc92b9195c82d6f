package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Declining the hotline call (type 42) only closes the warning activity.
 */
class ContactCancelListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    ContactCancelListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
