/*
 * Builds a two-page pager screen in which both pages are VoteFragment instances that differ only
 * in their arguments: the first has kind 0 and enterPage true, the second has kind 1 and enterPage
 * false. updateTabs turns lazy loading off. onPageSelected calls loadData on the chosen page only
 * if its loaded flag is still false.
 */
package com.android.dazhihui.trade.ggt.vote;

import android.os.Bundle;

import com.android.dazhihui.view.PagerScreen;
import com.pribevik.app.R;

public class GGTVoteResultScreen extends PagerScreen {

    @Override
    public void initScreens() {
        screenId = 3341;
    }

    @Override
    public void refreshScreens() {
        VoteFragment hgtFragment = new VoteFragment();
        Bundle hgtBundle = new Bundle();
        // enterPage is true only for the first fragment, the page the pager shows when it opens.
        hgtBundle.putInt("kind", 0);
        hgtBundle.putBoolean("enterPage", true);
        hgtFragment.setArguments(hgtBundle);
        pagerItems.add(hgtFragment);

        VoteFragment sgtFragment = new VoteFragment();
        Bundle sgtBundle = new Bundle();
        sgtBundle.putInt("kind", 1);
        sgtBundle.putBoolean("enterPage", false);
        sgtFragment.setArguments(sgtBundle);
        pagerItems.add(sgtFragment);

        // Titles are added in the same order as the fragments, so index 0 labels the kind-0 page
        // and index 1 labels the kind-1 page.
        pageTitles.add(getString(R.string.title_hgt));
        pageTitles.add(getString(R.string.title_sgt));
    }

    @Override
    public void updateTabs() {
        setLazyLoad(false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast relies on every pager item being a VoteFragment, which holds for the two items
        // added in refreshScreens.
        VoteFragment fragment = (VoteFragment)pagerItems.get(position);
        if (fragment != null) {
            // A page whose loaded flag is already set is skipped, so swiping back to it does not
            // call loadData again.
            if (!fragment.loaded) {
                fragment.loadData();
            }
        }
    }
}
