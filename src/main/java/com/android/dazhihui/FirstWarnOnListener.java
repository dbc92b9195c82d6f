/*
 * Turns the first-run warning flag on by writing 1 to Globe.hasShownFirstWarn and the FIRST_WARN
 * store entry, then closes only the warning activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;

class FirstWarnOnListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    FirstWarnOnListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Globe.hasShownFirstWarn = 1;
        RmsAdapter rmsAdapter = RmsAdapter.get();
        rmsAdapter.put("FIRST_WARN", 1);
        rmsAdapter.close();
        this.activity.finish();
    }
}
