package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Rejecting the risk agreement (type 6) closes the warning activity without opening a fund company.
 */
class AgreementRejectListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    AgreementRejectListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
