/*
 * Holds a news menu row's container layout plus its title, icon and subtitle views, linked to the
 * NewsMenuAdapter passed in.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsMenuViewHolder {
    final NewsMenuAdapter adapter;

    NewsMenuViewHolder(NewsMenuAdapter a) {
        adapter = a;
    }

    LinearLayout container;
    TextView titleView;
    ImageView iconView;
    TextView subtitleView;


}
