/*
 * Plain pair of text and image view references; both start null.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    TextView textView;
    ImageView imageView;
}
