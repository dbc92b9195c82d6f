/*
 * Pager adapter with a single page, the HomePageFragment's mRightPage, which is null if it is
 * unset.
 */
package com.android.dazhihui.view.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class HomePagerAdapter extends FragmentPagerAdapter {
	final HomePageFragment fragment;

	public HomePagerAdapter(HomePageFragment homepagefragment, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		fragment = homepagefragment;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Fragment getItem(int position) {
		return fragment.mRightPage != null ? fragment.mRightPage : null;
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int i) {
		// Passes the container id and the item id to the fragment before the superclass looks up
		// or creates the page; by default the item id equals the position.
		fragment.setFragmentTag(viewgroup.getId(), getItemId(i));
		return super.instantiateItem(viewgroup, i);
	}
}
