package com.android.dazhihui.view.market;

import android.view.View;

/**
 * 模拟卖出 (nrng mode): the operation "sell" goes back to the page that opened this screen.
 */
class SimuSellListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    SimuSellListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nrngParam1 = "sell";
        activity.openNrngBrowser();
    }
}
