/*
 * Holds one row's name, price and change views, bound to the given MainStockAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class MainStockViewHolder {
    final MainStockAdapter adapter;

    MainStockViewHolder(MainStockAdapter a) {
        adapter = a;
    }

    TextView nameView;
    TextView priceView;
    TextView changeView;
}
