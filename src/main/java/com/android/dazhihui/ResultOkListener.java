package com.android.dazhihui;

import android.content.DialogInterface;

class ResultOkListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    ResultOkListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // -1 is RESULT_OK, returned to the caller before closing.
        this.activity.setResult(-1, null);
        this.activity.finish();
    }
}
