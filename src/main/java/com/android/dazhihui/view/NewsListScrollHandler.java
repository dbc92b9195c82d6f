/*
 * Handler that scrolls the fragment's current list back to the top whenever any message arrives,
 * whatever the message holds.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class NewsListScrollHandler extends Handler {

    final NewsListRight newsListRight;

    NewsListScrollHandler(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    @Override
    public void handleMessage(Message msg) {
        // Acts on whichever list mAppendList points to at delivery time, which changes as the
        // pager switches tabs.
        newsListRight.mAppendList.scrollPosition(0);
        super.handleMessage(msg);
    }
}
