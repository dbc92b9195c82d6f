package com.android.dazhihui.view.market;

import android.support.v4.view.ViewPager;

import com.android.dazhihui.AppConfig;

/**
 * Swiping to another stock of the browse list makes it the current stock and reloads the chart.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final MarketViewActivity activity;

    PageChangeListener(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == AppConfig.browseStockIndex && activity.chartController != null) {
            return;
        }
        AppConfig.browseStockIndex = position;
        activity.resetChart();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
