package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Confirms the weak-password notice (type 501) and closes the warning activity.
 */
class FriendlyNoticeConfirmListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    FriendlyNoticeConfirmListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
