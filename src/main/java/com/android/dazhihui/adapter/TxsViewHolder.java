/*
 * Caches a row's title, content and time views. TxsListAdapter creates one for each inflated row
 * and stores it as the view tag.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class TxsViewHolder {
    final TxsListAdapter adapter;

    TxsViewHolder(TxsListAdapter a) {
        adapter = a;
    }
    TextView titleView;
    TextView contentView;
    TextView timeView;

}
