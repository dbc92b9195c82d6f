/*
 * A two-page pager of BehaviorFragment instances, titled with the title_hgt and title_sgt strings.
 * The two pages differ only in their bundle arguments: kind 0 or 1, and which page gets enterPage
 * true. Lazy loading is switched on for this pager.
 */
package com.android.dazhihui.trade.ggt.behavior;

import android.os.Bundle;

import com.android.dazhihui.view.PagerScreen;
import com.pribevik.app.R;

public class GGTBehaviorDeclare extends PagerScreen {


    @Override
    public void initScreens() {
        this.screenId = 3338;
    }

    @Override
    public void refreshScreens() {
        // Each page's kind is read by the fragment from its arguments. The order of adds here must
        // match the order of titles below, because the two lists pair up by index.
        BehaviorFragment hfragment = new BehaviorFragment();
        Bundle h_kindBundle = new Bundle();
        h_kindBundle.putInt("kind", 0);
        // Only the first page is created with enterPage true; the second gets false.
        h_kindBundle.putBoolean("enterPage", true);
        hfragment.setArguments(h_kindBundle);
        pagerItems.add(hfragment);

        BehaviorFragment sfragment = new BehaviorFragment();
        Bundle s_kindBundle = new Bundle();
        s_kindBundle.putInt("kind", 1);
        s_kindBundle.putBoolean("enterPage", false);
        sfragment.setArguments(s_kindBundle);
        pagerItems.add(sfragment);

        pageTitles.add(getString(R.string.title_hgt));
        pageTitles.add(getString(R.string.title_sgt));
    }

    @Override
    public void updateTabs() {
        // This pager turns lazy loading on, while the results pager turns it off and loads pages
        // itself in onPageSelected.
        setLazyLoad(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
