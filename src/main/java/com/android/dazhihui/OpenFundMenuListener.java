/*
 * Opens the FundMenu screen through BaseFuction.activeIntent on a button click, then finishes the
 * warning activity so it does not stay behind it.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.util.BaseFuction;

class OpenFundMenuListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    OpenFundMenuListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaseFuction.activeIntent(this.activity, FundMenu.class);
        this.activity.finish();
    }
}
