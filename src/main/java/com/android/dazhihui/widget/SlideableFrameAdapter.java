package com.android.dazhihui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * SlideableFrame's two pager items: item 0 is an empty page that uncovers the left layout beneath,
 * item 1 is the observer's main page.
 */
class SlideableFrameAdapter extends FragmentPagerAdapter {
	final SlideableFrame frame;

	SlideableFrameAdapter(SlideableFrame frame, FragmentManager fm) {
		super(fm);
		this.frame = frame;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		return position == SlideableFrame.MID ? frame.mObserver.getMainPage() : new Fragment();
	}
}
