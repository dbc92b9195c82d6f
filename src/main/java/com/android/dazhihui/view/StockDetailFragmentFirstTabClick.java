/*
 * Tab click listener that sets the fragment's state to 3, then calls clickSpecItem so that call
 * runs with the new state.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 某一Tab栏 点击
 * 
 *
 */
class StockDetailFragmentFirstTabClick implements View.OnClickListener {
	
	private final StockDetailFragment fragment;
	
	StockDetailFragmentFirstTabClick(StockDetailFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.state = 3;
		fragment.clickSpecItem();
	}
}
