package com.android.dazhihui.trade;

import android.support.v4.view.ViewPager;

/**
 * Page changes of MarginCashRepayment's pager and tab strip: the strip follows the page and the
 * page shown reloads its figures.
 */
class CashRepaymentPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MarginCashRepayment screen;

    CashRepaymentPageChangeListener(MarginCashRepayment screen) {
        this.screen = screen;
    }

    @Override
    public void onPageSelected(int position) {
        screen.tabStrip.selectTab(position);
        screen.fragments.get(position).refresh();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
