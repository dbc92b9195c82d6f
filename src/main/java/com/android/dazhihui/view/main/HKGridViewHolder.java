/*
 * Caches the four text views and the hide view of one grid cell, so a recycled cell skips
 * findViewById.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.TextView;

class HKGridViewHolder {

    final HKMarketGridAdapter adapter;
	TextView nameView, priceView, zdView,zfView;
	 View hideView;

    HKGridViewHolder(HKMarketGridAdapter adapter) {
        this.adapter = adapter;
    }
}
