/*
 * Holds title and subtitle text views plus an icon image view.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsItemHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
}
