/*
 * Turns the first-run warning off. It writes 0 to Globe.hasShownFirstWarn and the FIRST_WARN store
 * entry, then finishes both the application's current screen and the warning activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;

class FirstWarnOffListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    FirstWarnOffListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Globe.hasShownFirstWarn = 0;
        RmsAdapter rmsAdapter = RmsAdapter.get();
        rmsAdapter.put("FIRST_WARN", 0);
        rmsAdapter.close();
        WarnActivity.application.finish();
        this.activity.finish();
    }
}
