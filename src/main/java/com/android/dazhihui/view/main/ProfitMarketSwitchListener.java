/*
 * Item click handler that passes the clicked position to the fragment's switchMarket and ignores
 * the view and id arguments.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.AdapterView;

class ProfitMarketSwitchListener implements AdapterView.OnItemClickListener {
    final ProfitExpectedFragment fragment;
    
    ProfitMarketSwitchListener(ProfitExpectedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		fragment.switchMarket(arg2);
	}
}
