/*
 * Holds one grid cell's text view, linked to the given GridImageAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class GridImageViewHolder {
    final GridImageAdapter adapter;

    GridImageViewHolder(GridImageAdapter a) {
        adapter = a;
    }

    TextView textView;

}
