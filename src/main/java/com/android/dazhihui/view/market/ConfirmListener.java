package com.android.dazhihui.view.market;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

/** Confirms leaving the current trade login: it is cleared and the login opened again. */
class ConfirmListener implements DialogInterface.OnClickListener {
    private final MarketViewActivity activity;

    ConfirmListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TradeHelper.clear();
        activity.checkTradeLogin();
    }
}
