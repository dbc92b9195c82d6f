/*
 * Forwards a tab-strip click to NewsListRight.changeTabNews, using the clicked position as the tab
 * index.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class NewsTabItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListRight newsListRight;

    NewsTabItemClickListener(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        newsListRight.changeTabNews(position);
    }
}
