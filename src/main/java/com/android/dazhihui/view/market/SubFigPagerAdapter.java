/*
 * Serves the two settings tabs from the fragments held by the MinuteSubFigSetting screen, with
 * position 0 for the first sub-figure and 1 for the second, each with its title.
 */
package com.android.dazhihui.view.market;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The two tabs of the minute sub-figure settings, one per sub-figure. */
class SubFigPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"副图一", "副图二"};
    private final MinuteSubFigSetting screen;

    SubFigPagerAdapter(MinuteSubFigSetting screen, FragmentManager fm) {
        super(fm);
        this.screen = screen;
    }

    @Override
    public Fragment getItem(int position) {
        // The screen's own fragment objects are returned, so the screen can read their type and
        // value directly.
        return position == 0 ? screen.fig1Fragment : screen.fig2Fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Valid positions are only 0 and 1, the two entries of TITLES.
        return TITLES[position];
    }
}
