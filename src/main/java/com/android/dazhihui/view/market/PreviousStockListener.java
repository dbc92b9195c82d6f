package com.android.dazhihui.view.market;

import android.view.View;

/** Moves to the previous stock of the browse list, from the first to the last. */
class PreviousStockListener implements View.OnClickListener {
    private final MarketViewActivity activity;

    PreviousStockListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int count = activity.marketViewPager.getAdapter() == null ? 0 : activity.marketViewPager.getAdapter().getCount();
        if (count > 1) {
            int current = activity.marketViewPager.getCurrentItem();
            activity.marketViewPager.setCurrentItem(current == 0 ? count - 1 : current - 1, false);
        }
    }
}
