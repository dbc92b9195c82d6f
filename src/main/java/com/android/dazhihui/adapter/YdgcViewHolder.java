/*
 * Caches a row's title, content and time views. YdgcListAdapter creates one for each inflated row
 * and keeps it as the view tag.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class YdgcViewHolder {
    final YdgcListAdapter adapter;

    YdgcViewHolder(YdgcListAdapter a) {
        adapter = a;
    }
    TextView titleView;
    TextView contentView;
    TextView timeView;
}
