/*
 * Keeps the tab indicator in step with the pager and asks the newly selected market page to
 * refresh. fragmentList must hold, at indexes 0 to 3, a NewHSMarketFragment, NewHKMarketFragment,
 * NewGlobalMarketFragment and OtherMarketFragment in that order, or the casts throw. Positions
 * above 3 only move the indicator.
 */
package com.android.dazhihui.view.mainstub;

import android.support.v4.view.ViewPager;

import com.android.dazhihui.view.main.NewGlobalMarketFragment;
import com.android.dazhihui.view.main.NewHKMarketFragment;
import com.android.dazhihui.view.main.NewHSMarketFragment;
import com.android.dazhihui.view.main.OtherMarketFragment;

class MarketPageChangeListener implements ViewPager.OnPageChangeListener {

	final MarketHomeFragment fragment;

	MarketPageChangeListener(MarketHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Scroll progress is ignored; only the final selection triggers work.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.mPageIndicator.setCurrentItem(position);
		switch (position) {
			case 0:
				((NewHSMarketFragment)fragment.fragmentList[0]).sendtoRefresh(true);
				break;
			case 1:
				((NewHKMarketFragment)fragment.fragmentList[1]).sendtoRefresh(true);
				break;
			case 2:
				((NewGlobalMarketFragment)fragment.fragmentList[2]).sendtoRefresh(true);
				break;
			case 3:
				((OtherMarketFragment)fragment.fragmentList[3]).sendtoRefresh(true);
				break;
		}
	}
}
