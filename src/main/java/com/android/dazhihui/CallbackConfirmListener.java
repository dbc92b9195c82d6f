package com.android.dazhihui;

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
        // -1 is RESULT_OK.
        this.activity.setResult(-1, null);
        this.activity.finish();
    }
}
