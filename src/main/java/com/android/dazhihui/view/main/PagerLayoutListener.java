/*
 * After the first global layout, moves the home view pager to item 1 and then unregisters itself,
 * so the jump happens once.
 */
package com.android.dazhihui.view.main;

import android.view.ViewTreeObserver;

class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomePageFragment fragment ;

	PagerLayoutListener(HomePageFragment homepagefragment) {
		fragment = homepagefragment;
	}

	@Override
	public void onGlobalLayout() {
		fragment.mViewPager.setCurrentItem(1);
		fragment.mTopView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
