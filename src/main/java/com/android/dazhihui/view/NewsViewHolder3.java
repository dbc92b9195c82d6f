package com.android.dazhihui.view;

import android.widget.TextView;

/**
 * Holds the two text views of one row in the row's tag, so findViewById runs only once per
 * inflated row.
 */
class NewsViewHolder3 {
    final NewsListAdapter4 adapter;
    TextView             timeView;
    TextView             titleView;

    NewsViewHolder3(final NewsListAdapter4 _adapter) {
        this.adapter = _adapter;
    }
}
