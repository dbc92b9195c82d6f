/*
 * Holds a child row's title text and indicator image, tied to the given ExpandAdapter.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpandChildViewHolder {
    final ExpandAdapter adapter;

    ExpandChildViewHolder(ExpandAdapter a) {
        adapter = a;
    }

    TextView titleView;
    ImageView indicatorView;
}
