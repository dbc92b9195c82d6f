/*
 * Click handler for TabPageIndicator tabs. It smoothly selects the clicked TabView's page in the
 * ViewPager. If that page was already current, it also calls the reselect listener when one is
 * set.
 */
package com.android.dazhihui.widget;

import android.view.View;

/**
 * TabPageIndicator 的关于Tab点击时间监听器
 * */
class TabClickListener implements View.OnClickListener{
    final TabPageIndicator tabIndicator;

    TabClickListener(TabPageIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }
    @Override
    public void onClick(View v) {
        TabView tabView = (TabView) v;
        // Read before setCurrentItem so the comparison sees the page shown before the click.
        final int oldSelected = tabIndicator.mViewPager.getCurrentItem();
        final int newSelected = tabView.getIndex();
        tabIndicator.mViewPager.setCurrentItem(newSelected, true);
        if (oldSelected == newSelected && tabIndicator.mTabReselectedListener != null) {
            tabIndicator.mTabReselectedListener.onTabReselected(newSelected);
        }
    }
}
