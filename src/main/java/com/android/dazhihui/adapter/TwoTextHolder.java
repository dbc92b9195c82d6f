/*
 * Holds the title and content text views of a two-line row.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class TwoTextHolder {
    TextView titleView;
    TextView contentView;
}
