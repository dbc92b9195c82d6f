package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid cell holder tied to one GridTextAdapter. Text and divider views start null.
 */
class GridTextViewHolder {
    final GridTextAdapter adapter;

    GridTextViewHolder(GridTextAdapter a) {
        adapter = a;
    }

    TextView textView;
    ImageView dividerView;
    ImageView verticalDividerView;

}
