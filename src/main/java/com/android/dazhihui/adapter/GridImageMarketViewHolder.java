/*
 * Holds the single text view of one grid cell for a GridImageMarketVoAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class GridImageMarketViewHolder {
    final GridImageMarketVoAdapter adapter;

    GridImageMarketViewHolder(GridImageMarketVoAdapter a) {
        adapter = a;
    }

    TextView textView;

}
