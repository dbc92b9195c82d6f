package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.util.BaseFuction;

/**
 * Confirm for the submitted risk report (type 303): back to FundMenu, as the default-type
 * notice (302) does, then closes the warning activity.
 */
class RiskReportConfirmListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    RiskReportConfirmListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaseFuction.activeIntent(this.activity, FundMenu.class);
        this.activity.finish();
    }
}
