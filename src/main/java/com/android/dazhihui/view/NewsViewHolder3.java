package com.android.dazhihui.view;

import android.widget.TextView;

/**
 * Holds the two text views of one row in the row's tag, so findViewById runs only once per
 * inflated row.
 */
class NewsViewHolder3 {
    final StockMineNewsAdapter adapter;
    TextView             timeView;
    TextView             titleView;

    NewsViewHolder3(final StockMineNewsAdapter _adapter) {
        this.adapter = _adapter;
    }
}
