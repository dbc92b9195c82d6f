/*
 * Holds a stock row's name, code, price and change views, tied to a HotStockAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class HotStockViewHolder {
    final HotStockAdapter adapter;

    HotStockViewHolder(HotStockAdapter a) {
        adapter = a;
    }
    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView changeView;

}
