/*
 * Holds the name view of one OtherMarketAdapter tile for reuse through the view's tag.
 */
package com.android.dazhihui.view.main;

import android.widget.TextView;

/**
 * 其他市场
 * 
 */
class OtherMarketHolder {

	TextView nameView;

	final OtherMarketAdapter adapter;
	
	OtherMarketHolder(OtherMarketAdapter adapter) {
	    this.adapter = adapter;
	}
}
