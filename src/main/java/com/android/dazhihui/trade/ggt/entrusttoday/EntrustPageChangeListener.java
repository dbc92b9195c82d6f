/*
 * Passes only page selections on to GGTEntrustTodayQuery.onTabSelected. Scroll offsets and
 * scroll-state changes are ignored.
 */
package com.android.dazhihui.trade.ggt.entrusttoday;

import android.support.v4.view.ViewPager;

/**
 * Remembers the selected tab and lets that tab know it is shown.
 */
class EntrustPageChangeListener implements ViewPager.OnPageChangeListener {
    final GGTEntrustTodayQuery query;

    EntrustPageChangeListener(GGTEntrustTodayQuery query) {
        this.query = query;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is the ViewPager's page index.
        query.onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
