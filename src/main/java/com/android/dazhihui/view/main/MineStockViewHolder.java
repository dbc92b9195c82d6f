/*
 * Caches a list row's time and title TextViews so MineStockListAdapter skips the view lookups on
 * recycled rows.
 */
package com.android.dazhihui.view.main;

import android.widget.TextView;

class MineStockViewHolder {
	TextView timeView;
	TextView titleView;
	final MineStockListAdapter adapter;

	MineStockViewHolder(MineStockListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
