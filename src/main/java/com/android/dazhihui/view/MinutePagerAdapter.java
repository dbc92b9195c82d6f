/*
 * Serves a two-page pager: page 0 is the screen's minute fragment and page 1 its K-line fragment,
 * both held as fields on MinuteScreen rather than created here.
 */
package com.android.dazhihui.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class MinutePagerAdapter extends FragmentPagerAdapter {
    
    final MinuteScreen minuteScreen;
    public MinutePagerAdapter(MinuteScreen minuteScreen,
                              FragmentManager fm) {
        super(fm);
        this.minuteScreen = minuteScreen;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position yields null; getCount keeps positions at 0 and 1.
        return position == 0 ? minuteScreen.mMinuteFragment
                : (position == 1 ? minuteScreen.mKlineFragment : null);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Before the superclass finds or adds the fragment, the screen is given the container id,
        // item id and position, the values FragmentPagerAdapter uses to tag the fragment; the
        // default item id equals the position.
        minuteScreen.setFragmentTag(container.getId(), getItemId(position),position);
        return super.instantiateItem(container, position);
    }
    
}
