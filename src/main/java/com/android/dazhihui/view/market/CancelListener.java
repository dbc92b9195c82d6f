/*
 * Sends a cancel-order tap to the trade login when no one is logged in, and otherwise to the
 * cancel list that fits the current login type.
 */
package com.android.dazhihui.view.market;

import android.view.View;

import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.MarCancelTable;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;

/** The cancel-order button: the cancel list of the logged-in account, or the trade login first. */
class CancelListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    CancelListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TradeHelper.isLoggedIn()) {
            activity.checkTradeLogin();
        } else if (TradeLogin.sCurrLoginType == 2) {
            activity.changeTo(MarCancelTable.class);
        } else {
            activity.changeTo(CancelTable.class);
        }
    }
}
