package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Declining the fund risk evaluation (type 300) closes the warning activity without opening the survey.
 */
class RiskScoreCancelListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    RiskScoreCancelListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
