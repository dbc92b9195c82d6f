package com.android.dazhihui.view.market;

import android.view.View;

/**
 * 模拟撤单 (nrng mode): the operation "cancel" goes back to the page that opened this screen.
 */
class SimuCancelListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    SimuCancelListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nrngParam1 = "cancel";
        activity.openNrngBrowser();
    }
}
