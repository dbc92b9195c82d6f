/*
 * Holds the child views of one news row so NewsListRightAdapter finds them only once, when the row
 * is inflated.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.TextView;

class NewsListViewHolder {
    TextView timeView;
    TextView titleView;
    TextView originView;
    View dividerView;
    final NewsListRightAdapter adapter;

    NewsListViewHolder(NewsListRightAdapter adapter) {
        this.adapter = adapter;
    }
}
