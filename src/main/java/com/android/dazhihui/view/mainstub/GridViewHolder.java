/*
 * Holds a grid cell's TextView so MarketGridAdapter can reuse recycled cells without looking it up
 * again.
 */
package com.android.dazhihui.view.mainstub;

import android.widget.TextView;

class GridViewHolder {
	TextView textView;

	final MarketGridAdapter adapter;

	GridViewHolder(MarketGridAdapter marketgridadapter) {
		super();
		adapter = marketgridadapter;
	}
}
