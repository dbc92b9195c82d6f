/*
 * Holds the time, price, direction and volume views of one row, tied to the DdanListAdapter passed
 * in.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class DdanViewHolder {
    final DdanListAdapter adapter;

    DdanViewHolder(DdanListAdapter a) {
        adapter = a;
    }
    TextView timeView;
    TextView priceView;
    TextView directionView;
    TextView volumeView;

}
