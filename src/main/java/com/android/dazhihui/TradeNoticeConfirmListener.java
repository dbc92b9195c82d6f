package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * Confirms the trade notice (type 400) and closes the warning activity.
 */
class TradeNoticeConfirmListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    TradeNoticeConfirmListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
