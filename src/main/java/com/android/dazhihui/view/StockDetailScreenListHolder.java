/*
 * Keeps the three text views of one row so a reused row view skips the lookups.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class StockDetailScreenListHolder {

	final StockDetailScreenListAdapter adapter;
	
	TextView text1;
	TextView text2;
	TextView text3;

	StockDetailScreenListHolder(StockDetailScreenListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
