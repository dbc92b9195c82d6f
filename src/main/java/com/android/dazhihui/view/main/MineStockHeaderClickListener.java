/*
 * Handles taps on the stock screen's header: the child whose Integer tag is 2 opens the trade menu
 * and reports the tap as handled; every other tag returns false.
 */
package com.android.dazhihui.view.main;

import android.view.View;

class MineStockHeaderClickListener implements com.android.dazhihui.widget.CustomHeader.OnChildClickedListener {
	final MineStockFragment fragment;

	MineStockHeaderClickListener(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean OnChildClick(View v) {
		boolean handle = false;
		final int id = (Integer) v.getTag();
		switch (id) {
		case 2:
			handle = true;
			fragment.enterTradeMenu();
			break;

		default:
			break;
		}
		return handle;
	}
}
