/*
 * Holds a row's name, price and change views, tied to the given MyStockInfoAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class MyStockInfoViewHolder {
    final MyStockInfoAdapter adapter;

    MyStockInfoViewHolder(MyStockInfoAdapter a) {
        adapter = a;
    }
    TextView nameView;
    TextView priceView;
    TextView changeView;
}
