/*
 * Supplies the third page's tabbed pager. Titles come from a string array resource. The
 * constructor builds one fragment per title through FragmentFactory and stores them in the page's
 * fragments array. getItem hands back these prebuilt fragments, so the count, titles and fragments
 * stay the same length.
 */
package com.pribevik.weirongzi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.fragment.FragmentFactory;

/**
 * Fragment适配器
 */
class ApplyFinancingThreePagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    final ApplyFinancingThreeActivity activity;

    public ApplyFinancingThreePagerAdapter(ApplyFinancingThreeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        titles = activity.getResources().getStringArray(IdRes.idPrimary);
        // Filled here, so the array exists before the pager first asks for an item.
        activity.fragments = new Fragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            activity.fragments[i] = FragmentFactory.create(i);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        return activity.fragments[i];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
