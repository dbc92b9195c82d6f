package com.android.dazhihui.view.market;

import android.view.View;

/** The header's back arrow: the same as the back key (landscape first turns back to portrait). */
class GoBackListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    GoBackListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
