/*
 * Turns the stock pond warning on with 1 in Globe and in the STOCKPOND_WARN entry. When the
 * current screen is DecisionSystem it switches to StockPondScreen, then the warning activity
 * closes.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.DecisionSystem;
import com.android.dazhihui.view.StockPondScreen;

class StockPondWarnOnListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    StockPondWarnOnListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Globe.hasShownStockPondWarn = 1;
        RmsAdapter rmsAdapter = RmsAdapter.get();
        rmsAdapter.put("STOCKPOND_WARN", 1);
        rmsAdapter.close();
        if (WarnActivity.application instanceof DecisionSystem) {
            WarnActivity.application.changeTo(StockPondScreen.class);
        }
        this.activity.finish();
    }
}
