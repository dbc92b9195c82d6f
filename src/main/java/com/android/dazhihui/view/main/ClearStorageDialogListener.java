/*
 * Dialog button handler that wipes stored trade data and clears TradeHelper. It then unbinds,
 * clears the account info and clears the mine and latest stock lists.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.TradeHelper;

class ClearStorageDialogListener implements DialogInterface.OnClickListener {
    final SettingThirdScreen screen;

    ClearStorageDialogListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The Storage reset and TradeHelper clearing run before the unbind and the account
        // clearing, in this fixed order.
        new Storage(this.screen.getApplication()).reset();
        TradeHelper.clear();
        this.screen.sendUnbind();
        this.screen.clearAccountInfo();
        this.screen.clearMineAndLatestStks(0);
    }
}
