/*
 * Holds a group row's title, name, star and indicator views, tied to the ExpandAdapter passed to
 * the constructor.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpandViewHolder {
    final ExpandAdapter adapter;

    ExpandViewHolder(ExpandAdapter a) {
        adapter = a;
    }
    TextView titleView;
    TextView nameView;
    ImageView starView;
    ImageView indicatorView;
}
