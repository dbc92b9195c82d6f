/*
 * Tracks the selected international market row. On selection it turns that row's title white
 * through the InternationalMarketMenuHolder in the view's tag and stores the position in
 * market.listIndex. With nothing selected, listIndex becomes -1.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class InternationalMarketSelectListener implements AdapterView.OnItemSelectedListener {
	final InternationMarket market;

	InternationalMarketSelectListener (InternationMarket market) {
		this.market = market;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		((InternationalMarketMenuHolder)arg1.getTag()).title.setTextColor(Color.WHITE);
		market.listIndex=arg2;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		market.listIndex=-1;
	}
}
