/*
 * Switches FundScreen's content fragment when a MenuItemView entry changes, choosing the fragment
 * by position; the index argument is not used.
 */
package com.android.dazhihui.view;

import android.os.Bundle;

import com.android.dazhihui.widget.MenuItemView;

class FundMenuChangeListener implements MenuItemView.OnChangeListener {
	//all outer variables
	final FundScreen screen;
	
	FundMenuChangeListener(FundScreen fundScreen) {
		this.screen = fundScreen;
	}

	@Override
	public void changed(int index, int position) {
		// A fresh bundle carries the fund's name, code and currency flag to each fragment. isStock
		// is true except for the FundTextFragment entry, which overrides it to false.
		Bundle bundle = new Bundle();
		bundle.putString("name", screen.stockName);
		bundle.putString("code", screen.stockCode);
		bundle.putBoolean("isStock", true);
		bundle.putBoolean("is_currency", screen.mIsCurrency);
		// Positions outside 0 to 4 leave the current fragment in place.
		switch (position) {
		case 0:
			screen.switchFrame(FundTrendFragment.class, bundle);
			break;
		case 1:
			bundle.putBoolean("isStock", false);
			screen.switchFrame(FundTextFragment.class, bundle);
			break;
		case 2:
			screen.switchFrame(FundHoldFragment.class, bundle);
			break;
		case 3:
			screen.switchFrame(FundShareFragment.class, bundle);	
			break;
		case 4:
			screen.switchFrame(FundStructFragment.class, bundle);
			break;
		}
	}
	
}
