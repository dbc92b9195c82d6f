/*
 * Caches one news row's title and time views so StockNewsAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class StockNewsViewHolder {

	final StockNewsAdapter adapter;
	TextView titleView;
	TextView timeView;

	StockNewsViewHolder(StockNewsAdapter fragment) {
		super();
		this.adapter = fragment;
	}
}
