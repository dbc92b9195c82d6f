/*
 * Feeds the main screen's pager from a string array resource: the array's length sets the page
 * count and its entries give the titles. The constructor fills the activity's fragments array with
 * one fragment per title from the factory, indexed by position. getItem returns these prebuilt
 * instances rather than creating new ones.
 */
package com.pribevik.weirongzi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.fragment.MainPageFragmentFactory;

/**
 * 主页面ViewPager适配器
 * <p>
 * 
 */
class MainPagerAdapter extends FragmentPagerAdapter {

	final MainActivity my;

	/**
	 * 页面标题数组
	 */
	private String[] titles;

	/**
	 * 构造主页面ViewPager适配器
	 * <p>
	 * 构造函数，用于初始化页面title和元素
	 * 
	 * @param fragmentManager
	 *            片段管理器
	 */
	public MainPagerAdapter(final MainActivity my, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.my = my;
		titles = my.getResources().getStringArray(
				IdRes.idSecondary);
		// The array is sized from titles, so titles and fragments stay aligned by index. This
		// replaces any array the activity held before.
		my.fragments = new Fragment[titles.length];
		for (int i = 0; i < titles.length; i++) {
			my.fragments[i] = MainPageFragmentFactory.createFragment(i);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return titles.length;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		// The fragment is looked up by position in the activity's array, so the activity and the
		// pager share the same instances.
		return my.fragments[position];
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
