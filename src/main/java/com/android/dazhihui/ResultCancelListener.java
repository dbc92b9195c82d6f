package com.android.dazhihui;

import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    ResultCancelListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 0 is RESULT_CANCELED, returned to the caller before closing.
        this.activity.setResult(0, null);
        this.activity.finish();
    }
}
