/*
 * Delegates every click on the chart fragment's watchlist area to
 * KlineChartFragment.selfStockAreaClick and keeps no state of its own.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * KlineChartFragment中自选股区域的点击事件监听器
 */
class SelfStockClickListener implements View.OnClickListener {
    final KlineChartFragment fragment;

    SelfStockClickListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selfStockAreaClick();
    }
}
