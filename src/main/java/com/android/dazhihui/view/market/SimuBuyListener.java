package com.android.dazhihui.view.market;

import android.view.View;

/**
 * 模拟买入 (nrng mode): the operation "buy" goes back to the page that opened this screen.
 */
class SimuBuyListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    SimuBuyListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nrngParam1 = "buy";
        activity.openNrngBrowser();
    }
}
