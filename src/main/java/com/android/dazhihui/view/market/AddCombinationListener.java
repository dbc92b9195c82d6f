package com.android.dazhihui.view.market;

import android.view.View;

/**
 * 加入组合 (nrng mode): the operation "combination" goes back to the page that opened this screen.
 */
class AddCombinationListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    AddCombinationListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nrngParam1 = "combination";
        activity.openNrngBrowser();
    }
}
