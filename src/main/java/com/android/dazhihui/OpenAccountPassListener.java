/*
 * Opens the AccountPass screen through BaseFuction.activeIntent on a button click, then finishes
 * the warning activity so it does not stay behind the new screen.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.AccountPass;
import com.android.dazhihui.util.BaseFuction;

class OpenAccountPassListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    OpenAccountPassListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaseFuction.activeIntent(this.activity, AccountPass.class);
        this.activity.finish();
    }
}
