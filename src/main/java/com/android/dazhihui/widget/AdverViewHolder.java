/*
 * Pairs the ImageView of one advertisement item with the NewAdverView.AdverAdapter given at
 * construction.
 */
package com.android.dazhihui.widget;

import android.widget.ImageView;

class AdverViewHolder {
    final NewAdverView.AdverAdapter adapter;
    ImageView image;

    AdverViewHolder(NewAdverView.AdverAdapter adverAdapter) {
        adapter = adverAdapter;
    }
}
