/*
 * Handles header taps by the view's Integer tag. Tag 5 logs 1237 and opens DecisionScreen, tag 2
 * scrolls to the top, and tag 3 logs 1209 and opens stock search; each of these returns true. Any
 * other tag returns false.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.DecisionScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

class MarketHeaderClickListener implements OnChildClickedListener {

	final MarketHomeFragment fragment;

	MarketHeaderClickListener(MarketHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean OnChildClick(View v) {
		boolean result = false;
		// The tag must be an Integer: a null tag throws NullPointerException on unboxing, and
		// another type fails the cast.
		if ((Integer) v.getTag() == 5) {
			Functions.statisticsUserAction("", 1237);
			Intent was = new Intent(fragment.getActivity(), DecisionScreen.class);
			fragment.startActivity(was);
			result = true;
		} else if ((Integer) v.getTag() == 2) {
			fragment.scrollTop(false);
			result = true;
		} else if ((Integer) v.getTag() == 3) {
			Functions.statisticsUserAction("", 1209);
			Intent was = new Intent(fragment.getActivity(), SearchStockScreen.class);
			fragment.startActivity(was);
			result = true;
		}
		return result;
	}
}
