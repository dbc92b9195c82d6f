/*
 * Holds a single title text view reference, null until assigned.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class ItemTitleHolder {
    TextView textView;
}
