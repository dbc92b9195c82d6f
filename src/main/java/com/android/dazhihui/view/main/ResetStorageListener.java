/*
 * Dialog button handler that resets stored trade data and clears TradeHelper. It does not do the
 * unbind, account or stock-list clearing that ClearStorageDialogListener does.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.TradeHelper;

class ResetStorageListener implements DialogInterface.OnClickListener {
    final SettingThirdScreen screen;

    ResetStorageListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Storage(this.screen.getApplication()).reset();
        TradeHelper.clear();
    }
}
