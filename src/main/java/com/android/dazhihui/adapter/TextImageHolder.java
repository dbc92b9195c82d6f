/*
 * Plain pair of text and image view references, both null at first.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextImageHolder {
    TextView textView;
    ImageView imageView;
}
