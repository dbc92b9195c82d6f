/*
 * Holds a settings row's container plus its title, summary and time views, tied to a
 * SetListAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SetItemViewHolder {
    final SetListAdapter adapter;

    SetItemViewHolder(SetListAdapter a) {
        adapter = a;
    }

    LinearLayout container;
    TextView titleView;
    TextView summaryView;
    TextView timeView;
}
