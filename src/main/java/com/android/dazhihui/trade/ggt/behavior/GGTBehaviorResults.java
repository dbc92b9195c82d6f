/*
 * A two-page pager of BehaviorResultFragment instances for kind 0 and kind 1, titled with the
 * title_hgt and title_sgt strings. Lazy loading is off. Instead, onPageSelected asks the selected
 * fragment to load its data the first time its page is shown.
 */
package com.android.dazhihui.trade.ggt.behavior;

import android.os.Bundle;

import com.android.dazhihui.view.PagerScreen;
import com.pribevik.app.R;

public class GGTBehaviorResults extends PagerScreen {


    @Override
    public void initScreens() {
        this.screenId = 3339;
    }

    @Override
    public void refreshScreens() {
        BehaviorResultFragment hfragment = new BehaviorResultFragment();
        Bundle h_kindBundle = new Bundle();
        // The first page is marked enterPage true and the second false; the fragment reads both
        // values from its arguments.
        h_kindBundle.putInt("kind", 0);
        h_kindBundle.putBoolean("enterPage", true);
        hfragment.setArguments(h_kindBundle);
        pagerItems.add(hfragment);

        BehaviorResultFragment sfragment = new BehaviorResultFragment();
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
        setLazyLoad(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast holds because refreshScreens adds only BehaviorResultFragment items to
        // pagerItems.
        BehaviorResultFragment fragment = (BehaviorResultFragment)this.pagerItems.get(position);
        if(fragment != null) {
            // The isLoaded check means returning to a page already loaded does not fetch its data
            // again.
            if(!fragment.isLoaded) {
                fragment.loadData();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
