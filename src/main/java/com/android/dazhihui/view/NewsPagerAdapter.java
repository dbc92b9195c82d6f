/*
 * PagerAdapter that serves prebuilt views from pageViews, one per page. instantiateItem adds the
 * view to the container and returns the view itself as the page key, which is why isViewFromObject
 * compares by identity. destroyItem removes the view again. Titles come from
 * Globe.homePageTitleName by position. No pager state is saved or restored.
 */
package com.android.dazhihui.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;

class NewsPagerAdapter extends PagerAdapter {

    final NewsListRight newsListRight;

    NewsPagerAdapter(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pageViews and is added back when the page is
        // instantiated again.
        container.removeView((View) newsListRight.pageViews.get(position));
    }

    @Override
    public void restoreState(Parcelable p, ClassLoader c) {
    }

    @Override
    public void startUpdate(ViewGroup v) {
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // The page count follows pageViews, so homePageTitleName needs at least as many entries
        // for getPageTitle.
        return newsListRight.pageViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Globe.homePageTitleName.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means nothing is carried across recreation; the pager rebuilds its pages
        // from pageViews.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) newsListRight.pageViews.get(position));
        return newsListRight.pageViews.get(position);
    }
}
