package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid cell holder tied to one GridTextMarketVoAdapter. Text and divider views start null.
 */
class GridTextMarketViewHolder {
    final GridTextMarketVoAdapter adapter;

    GridTextMarketViewHolder(GridTextMarketVoAdapter a) {
        adapter = a;
    }

    TextView textView;
    ImageView dividerView;
    ImageView verticalDividerView;

}
