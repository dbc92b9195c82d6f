/*
 * Routes taps on the minute screen's bottom menu. The first four buttons open a trade screen for
 * the current stock when the user is logged in, and otherwise open the trade login screen. The
 * fifth button scrolls whichever chart page the view pager is showing.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

class MinuteScreenBottomMenuClickListener implements View.OnClickListener {

	/**
	 * The owning screen; each click reads its stock code, pager and fragments and navigates
	 * through its changeTo.
	 */
	final MinuteScreen screen;

	MinuteScreenBottomMenuClickListener(MinuteScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		Bundle bun = new Bundle();
		switch (v.getId()) {
		case R.id.bottom_menu_button1:
			if (TradeHelper.hasLogined()) {
				bun.putInt("screenId", 0);
				// substring(2) drops the first two characters of the stock code before it is
				// passed as "scode", for example "XY123" becomes "123"; a code shorter than two
				// characters throws here.
				bun.putString("scode", screen.stockCode.substring(2));
				screen.changeTo(Entrust.class, bun);
			} else {
				screen.changeTo(TradeLogin.class);
			}
			break;
		case R.id.bottom_menu_button2:
			if (TradeHelper.hasLogined()) {
				bun.putInt("screenId", 0);
				bun.putString("scode", screen.stockCode.substring(2));
				screen.changeTo(Entrust.class, bun);
			} else {
				screen.changeTo(TradeLogin.class);
			}
			break;
		case R.id.bottom_menu_button3:
			if (TradeHelper.hasLogined()) {
				bun.putInt("screenId", 0);
				bun.putString("scode", screen.stockCode.substring(2));
				// Button 3 differs from the other trade buttons only in opening CancelTable
				// instead of Entrust.
				screen.changeTo(CancelTable.class, bun);
			} else {
				screen.changeTo(TradeLogin.class);
			}
			break;
		case R.id.bottom_menu_button4:
			if (TradeHelper.hasLogined()) {
				bun.putInt("screenId", 0);
				bun.putString("scode", screen.stockCode.substring(2));
				screen.changeTo(Entrust.class, bun);
			} else {
				screen.changeTo(TradeLogin.class);
			}
			break;
		case R.id.bottom_menu_button5:
			// Page 0 holds the minute fragment and page 1 the kline fragment; any other page index
			// does nothing.
			int i = screen.mViewPager.getCurrentItem();
			if (i == 0) {
				screen.mMinuteFragment.scroolView();
			} else if (i == 1) {
				screen.mKlineFragment.scroolView();
			}
			break;
		}
	}
}
