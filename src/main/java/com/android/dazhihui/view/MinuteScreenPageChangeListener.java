/*
 * Keeps the minute screen in step with its two-page view pager. Any scroll hides the kline
 * fragment's popup, selecting page 0 calls sendFlashOnce, and selecting page 1 calls flipToKLine.
 * mKlineFragment must be a KlineChartFragment or these casts throw.
 */
package com.android.dazhihui.view;

import android.support.v4.view.ViewPager;

class MinuteScreenPageChangeListener implements ViewPager.OnPageChangeListener {

	final MinuteScreen screen;

	MinuteScreenPageChangeListener(MinuteScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		((KlineChartFragment) screen.mKlineFragment).hidePopupWindow();
	}

	@Override
	public void onPageSelected(int i) {
		if (i == 0) {
			screen.sendFlashOnce();
		} else if (i == 1) {
			((KlineChartFragment) screen.mKlineFragment).flipToKLine();
		}
	}
}
