/*
 * Contract for a view that follows a ViewPager. It is itself a page-change listener, binds to a
 * pager, moves to an item, hears of data changes and takes a further listener.
 */
package com.android.dazhihui.widget;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {
    void notifyDataSetChanged();

    void setCurrentItem(int i);

    void setOnPageChangeListener(OnPageChangeListener onPageChangeListener);

    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int i);
}
