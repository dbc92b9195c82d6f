/*
 * Holds the name, price, change and volume views of one row, linked to a MainStockAdapterEx.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class MainStockExViewHolder {
    final MainStockAdapterEx adapter;

    MainStockExViewHolder(MainStockAdapterEx a) {
        adapter = a;
    }

    TextView nameView;
    TextView priceView;
    TextView changeView;
    TextView volumeView;
}
