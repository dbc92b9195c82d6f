/*
 * Holds the name, code, price and change views of one row for a MarketHotStockAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class MarketHotViewHolder {
    final MarketHotStockAdapter adapter;

    MarketHotViewHolder(MarketHotStockAdapter a) {
        adapter = a;
    }

    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView changeView;
}
