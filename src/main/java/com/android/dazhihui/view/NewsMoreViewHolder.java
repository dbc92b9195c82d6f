/*
 * Caches the time, title and source views of one row so NewsMoreAdapter can rebind recycled rows
 * without lookups.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class NewsMoreViewHolder {
    TextView timeView;
    TextView titleView;
    TextView originView;
    final NewsMoreAdapter adapter;

    NewsMoreViewHolder(NewsMoreAdapter adapter) {
        this.adapter = adapter;
    }
}
