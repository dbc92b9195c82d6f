/*
 * Forwards a tap on a hot-stock list row to the fragment's goToMinute, passing the row index and
 * the constant 1.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class MinuteItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MarketHotstockHandler owner;

	MinuteItemClickListener(MarketHotstockHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		owner.hotstockFragment.goToMinute(index, 1);
	}
}
