package com.android.dazhihui.trade;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page dots of the capital table's capital pager on the page the user swiped to.
 */
class CapitalTablePageChangeListener implements ViewPager.OnPageChangeListener {

    final CapitalTable owner;

    CapitalTablePageChangeListener(CapitalTable owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.changeRound(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
