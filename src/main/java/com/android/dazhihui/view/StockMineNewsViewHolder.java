/*
 * Caches the two text views of one news row so the adapter can refill a recycled row without
 * looking them up again.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class StockMineNewsViewHolder {
    final StockMineNewsAdapter adapter;
    TextView             timeView;
    TextView             titleView;

    StockMineNewsViewHolder(final StockMineNewsAdapter _adapter) {
        this.adapter = _adapter;
    }
}
