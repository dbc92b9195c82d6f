/*
 * Holds a row's name, price and change views for the MainListAdapter passed in.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class MainListViewHolder {
    final MainListAdapter adapter;

    MainListViewHolder(MainListAdapter a) {
        adapter = a;
    }
    TextView nameView;
    TextView priceView;
    TextView changeView;

}
