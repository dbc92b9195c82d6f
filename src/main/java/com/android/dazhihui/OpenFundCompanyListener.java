/*
 * Opens the FundCompanyTable screen through BaseFuction.activeIntent on a button click, then
 * finishes the warning activity so it does not stay behind it.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.FundCompanyTable;
import com.android.dazhihui.util.BaseFuction;

class OpenFundCompanyListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    OpenFundCompanyListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaseFuction.activeIntent(this.activity, FundCompanyTable.class);
        this.activity.finish();
    }
}
