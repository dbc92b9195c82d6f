/*
 * Turns the stock pond warning off by writing 0 to Globe.hasShownStockPondWarn and the
 * STOCKPOND_WARN store entry. If the application's current screen is StockPondScreen, that screen
 * is finished too, then the warning activity closes.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.StockPondScreen;

class StockPondWarnOffListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    StockPondWarnOffListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Globe.hasShownStockPondWarn = 0;
        RmsAdapter rmsAdapter = RmsAdapter.get();
        rmsAdapter.put("STOCKPOND_WARN", 0);
        rmsAdapter.close();
        if (WarnActivity.application instanceof StockPondScreen) {
            WarnActivity.application.finish();
        }
        this.activity.finish();
    }
}
