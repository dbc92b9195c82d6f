/*
 * Logs the user out and ends the app. It empties both stock lists in Globe and saves them, resets
 * trade storage and TradeHelper, removes all screens, finishes the activity and kills the process.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    LogoutClickListener(WarnActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Globe.vecFreeStock = new Vector<>();
        Globe.vecLaterStock = new Vector<>();
        // Saving runs after the lists are replaced, so the empty lists are what gets stored.
        Functions.saveFreeStock();
        Functions.saveLaterStock();
        new Storage(this.activity.getApplication()).reset();
        TradeHelper.clear();
        Functions.removeAllScreen();
        this.activity.finish();
        Functions.killProcess();
    }
}
