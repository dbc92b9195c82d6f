package com.android.dazhihui.view.market;

import android.view.View;

/** Moves to the next stock of the browse list, from the last to the first. */
class NextStockListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    NextStockListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int count = activity.marketViewPager.getAdapter() == null ? 0 : activity.marketViewPager.getAdapter().getCount();
        if (count > 1) {
            activity.marketViewPager.setCurrentItem((activity.marketViewPager.getCurrentItem() + 1) % count, false);
        }
    }
}
