/*
 * Tab click listener that sets the screen's state to 3, then calls clickSpecItem so it sees that
 * state.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 某一Tab栏 点击
 * 
 *
 */
class StockDetailScreenFirstTabClick implements View.OnClickListener {
	
	private final StockDetailScreen screen;
	
	StockDetailScreenFirstTabClick(StockDetailScreen screen){
		super();
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.state = 3;
		screen.clickSpecItem();
	}
}
