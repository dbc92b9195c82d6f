package com.android.dazhihui.trade.entrusttoday;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.dazhihui.view.fragment.FeedbackFragment;

import java.util.List;

/**
 * The tabs of today's orders: one page per fragment, titled from the matching entry of titles.
 */
public class EntrustTodayPagerAdapter extends FragmentPagerAdapter {
    private final List<FeedbackFragment> pages;
    private final List<String> titles;

    public EntrustTodayPagerAdapter(FragmentManager fm, List<FeedbackFragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
