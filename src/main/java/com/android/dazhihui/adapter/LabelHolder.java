/*
 * Holds one text view reference for a label; it starts null.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class LabelHolder {
    TextView textView;
}
