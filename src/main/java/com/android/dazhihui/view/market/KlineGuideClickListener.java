package com.android.dazhihui.view.market;

import android.view.View;

/** A tap anywhere on the K-line sub-figure guide closes it. */
class KlineGuideClickListener implements View.OnClickListener {
    private final MarketViewActivity activity;
    private final View guide;

    KlineGuideClickListener(MarketViewActivity activity, View guide) {
        this.activity = activity;
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.setVisibility(View.GONE);
    }
}
