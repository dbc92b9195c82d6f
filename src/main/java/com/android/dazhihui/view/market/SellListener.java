package com.android.dazhihui.view.market;

import android.view.View;

/** The sell button; as BuyListener, for a sell. */
class SellListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    SellListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuyListener.trade(activity, false);
    }
}
