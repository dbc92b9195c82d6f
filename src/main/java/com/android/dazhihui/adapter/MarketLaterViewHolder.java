/*
 * Holds one row's name, code, price and change views, tied to the MarketLaterStockAdapter given at
 * construction.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class MarketLaterViewHolder {
    final MarketLaterStockAdapter adapter;

    MarketLaterViewHolder(MarketLaterStockAdapter a) {
        adapter = a;
    }

    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView changeView;
}
