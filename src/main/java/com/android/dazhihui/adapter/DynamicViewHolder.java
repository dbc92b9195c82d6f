/*
 * Holds one row's title, content, time, browse and reply views, linked to a DynamicListAdapter;
 * the view fields start null until assigned.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class DynamicViewHolder {
    final DynamicListAdapter adapter;

    DynamicViewHolder(DynamicListAdapter a) {
        adapter = a;
    }
    TextView titleView;
    TextView contentView;
    TextView timeView;
    TextView browseView;
    TextView replyView;
}
