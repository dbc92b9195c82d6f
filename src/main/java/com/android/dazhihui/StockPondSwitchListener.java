/*
 * Clears the switcher flag and moves to StockPondScreen, passing the manager's stockPond_fid and
 * stockPond_sid as the mid and sid extras.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.screen.NewMainScreen;

class StockPondSwitchListener implements DialogInterface.OnClickListener {
    final WindowsManager manager;

    StockPondSwitchListener(WindowsManager windowsManager) {
        this.manager = windowsManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        Globe.isSwitcherShown = false;
        Bundle stockPondBundle = new Bundle();
        stockPondBundle.putInt("mid", this.manager.stockPond_fid);
        stockPondBundle.putInt("sid", this.manager.stockPond_sid);
        this.manager.changeTo(StockPondScreen.class, stockPondBundle);
        // NewMainScreen stays alive after the switch; any other manager is finished once the new
        // screen has been requested.
        if (!(this.manager instanceof NewMainScreen)) {
            this.manager.finish();
        }
    }
}
