/*
 * Pager adapter that reads pages and titles live from the owning fragment's fragmentList and tabs
 * arrays, with the page count taken from tabs. fragmentList must be at least as long as tabs,
 * since getItem indexes it by the same positions.
 */
package com.android.dazhihui.view.mainstub;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class MarketPagerAdapter extends FragmentPagerAdapter {

	final MarketHomeFragment fragment;

	public MarketPagerAdapter(MarketHomeFragment fragment,FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return fragment.tabs.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragment.fragmentList[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragment.tabs[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Hands the fragment the container id and item id, the two values FragmentPagerAdapter
		// builds a page's fragment tag from. This happens before the base class finds or adds the
		// page.
		fragment.setFragmentTag(container.getId(),getItemId(position));
		return super.instantiateItem(container, position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}
}
