/*
 * Caches the views of one stock search row: the code and name texts, the "already added" label and
 * the add and remove icons.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

class StockViewHolder {
    TextView addedView;
    ImageView addIcon;
    TextView codeView;
    ImageView delIcon;
    TextView nameView;
    final SearchStockAdapter adapter;

    StockViewHolder(SearchStockAdapter adapter) {
        this.adapter = adapter;
    }
}
