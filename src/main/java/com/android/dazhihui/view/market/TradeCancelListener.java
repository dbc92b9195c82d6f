package com.android.dazhihui.view.market;

import android.content.DialogInterface;

/** Declines the trade prompt: the remembered buy or sell is dropped. */
class TradeCancelListener implements DialogInterface.OnClickListener {
    private final MarketViewActivity activity;

    TradeCancelListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingTradeAction = -1;
        dialog.dismiss();
    }
}
