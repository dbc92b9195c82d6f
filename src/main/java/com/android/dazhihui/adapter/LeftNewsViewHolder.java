/*
 * Holds a news row's top and bottom containers plus its title, summary and time views, tied to a
 * LeftNewsAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class LeftNewsViewHolder {
    final LeftNewsAdapter adapter;

    LeftNewsViewHolder(LeftNewsAdapter a) {
        adapter = a;
    }

    LinearLayout topContainer;
    TextView titleView;
    TextView summaryView;
    TextView timeView;
    LinearLayout bottomContainer;
}
