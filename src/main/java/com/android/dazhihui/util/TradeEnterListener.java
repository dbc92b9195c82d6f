/*
 * Handles a dialog button that resets the trade helper state and then enters the trade screen
 * through the given WindowsManager.
 */
package com.android.dazhihui.util;

import android.content.DialogInterface;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.n.TradeHelper;

class TradeEnterListener implements DialogInterface.OnClickListener{
    private final WindowsManager windowsManager;

    TradeEnterListener(WindowsManager windowsManager) {
        this.windowsManager = windowsManager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The state is cleared first, so enterTrade starts from a reset TradeHelper rather than
        // from leftover state.
        TradeHelper.clear();
        TradeHelper.enterTrade(windowsManager);
    }
}
