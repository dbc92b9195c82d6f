/*
 * Plain pair of a text view and an icon image view.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextIconHolder {
    TextView textView;
    ImageView iconView;
}
