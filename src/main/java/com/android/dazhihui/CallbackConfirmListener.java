package com.android.dazhihui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm for type 43: returns RESULT_OK to the caller before closing; the other button closes with no result.
 */
class CallbackConfirmListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    CallbackConfirmListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(Activity.RESULT_OK, null);
        this.activity.finish();
    }
}
