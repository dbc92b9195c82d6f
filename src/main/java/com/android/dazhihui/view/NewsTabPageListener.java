/*
 * Reacts to a page selection in the news pager. It reports a statistics action for each of the
 * first four pages and points mAppendList at the selected page's list. It then loads that tab's
 * news through changeTabNews.
 */
package com.android.dazhihui.view;

import android.support.v4.view.ViewPager;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.AppendList;

// tab页被选中
class NewsTabPageListener implements ViewPager.OnPageChangeListener {
    final NewsListRight newsListRight;

    NewsTabPageListener(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // 统计tab点击事件
        switch (arg0) {
            case 0:
                Functions.statisticsUserAction("", 1210);
                break;
            case 1:
                Functions.statisticsUserAction("", 1211);
                break;
            case 2:
                Functions.statisticsUserAction("", 1212);
                break;
            case 3:
                Functions.statisticsUserAction("", 1213);
                break;
        }
        // Only pages 0 to 3 are taken as AppendList pages. For any later page mAppendList keeps
        // the previous list, which the scroll handler and item clicks then still use.
        if (arg0 < 4) {
            newsListRight.mAppendList = ((AppendList) newsListRight.pageViews.get(arg0));
        }
        newsListRight.changeTabNews(arg0);
    }
}
