/*
 * Dialog button handler that clears the screen's mine and latest stock lists by calling
 * clearMineAndLatestStks with 0.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class ClearMineStocksListener implements DialogInterface.OnClickListener {
    final SettingThirdScreen screen;

    ClearMineStocksListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.screen.clearMineAndLatestStks(0);
    }
}
