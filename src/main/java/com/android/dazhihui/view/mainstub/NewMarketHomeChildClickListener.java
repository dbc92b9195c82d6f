/*
 * Header child-click handler that reports the click as handled (true) only when the clicked view's
 * Integer tag is 0; other tags return false.
 */
package com.android.dazhihui.view.mainstub;

import android.view.View;

import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class NewMarketHomeChildClickListener implements OnChildClickedListener {
	
	final NewMarketHomeFragment fragment;

	NewMarketHomeChildClickListener(NewMarketHomeFragment newmarkethomefragment) {
		super();
		fragment = newmarkethomefragment;
	}
	
	@Override
	public boolean OnChildClick(View view) {
		return ((Integer) view.getTag()).intValue() == 0;
	}
}
