/*
 * Holds one row's text view so a recycled row skips the lookup.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class StockInfoListHolder {

	final StockInfoListAdapter adapter;
	
	TextView itemText;
	
	StockInfoListHolder(StockInfoListAdapter adapter){
		super();
		this.adapter = adapter;
	}
}
