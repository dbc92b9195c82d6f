/*
 * Tab click listener that sets the screen's state to 2, then calls clickSpecItem so it sees that
 * state.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 某一Tab栏 点击
 * 
 *
 */
class StockDetailScreenSecondTabClick implements View.OnClickListener {
	
	private final StockDetailScreen screen;
	
	StockDetailScreenSecondTabClick(StockDetailScreen screen){
		super();
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.state = 2;
		screen.clickSpecItem();
	}
}
