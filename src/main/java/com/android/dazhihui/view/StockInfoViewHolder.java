/*
 * Holds the single text view of a stock info row, stored as the row's tag by StockInfoAdapter.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class StockInfoViewHolder
{
    final StockInfoAdapter adapter;
    TextView textView;

    StockInfoViewHolder(StockInfoAdapter stockinfoadapter)
    {
        adapter = stockinfoadapter;
    }
}
