/*
 * Hosts a MainRightViewPager filled by HomePagerAdapter through the child fragment manager and
 * passes timer ticks, show events, errors and hide events on to pages. The right page's tag
 * survives state saving so a restored instance is found again; otherwise MainStubFragment builds
 * one with 105. On detach the support Fragment's private child manager field is cleared by
 * reflection.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.obravan.dazhihui.R;

import java.lang.reflect.Field;

public class HomePageFragment extends BaseFragment implements
		CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator{

	
	ViewGroup mTopView;
	private FragmentPagerAdapter mHomeAdapter;
	private FragmentManager mFragmentManager;
	
	
	BaseFragment mRightPage;
	
	private String tagName;
	
	MainRightViewPager mViewPager;
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;



	public static int SHOW_TYPE = 0;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获取Fragment的管理器
		mFragmentManager = getChildFragmentManager();
		
		// After recreation the page is looked up by the tag saved in onSaveInstanceState.
		if (savedInstanceState!=null) {
			tagName = savedInstanceState.getString("tag");
			mRightPage=(BaseFragment)mFragmentManager.findFragmentByTag(tagName);
		}
	

		// Covers first creation and a tag that no longer finds a fragment.
		if (mRightPage==null)
			mRightPage = MainStubFragment.getMainPage(mFragmentManager,105);
	
		mHomeAdapter = new HomePagerAdapter(this,mFragmentManager);
		mViewPager.setAdapter(mHomeAdapter);
		// The listener goes on the root's view tree observer and gets this fragment.
		PagerLayoutListener mLayoutListener = new PagerLayoutListener(this);
		mTopView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

	}

	@Override
	public void getTitle(CustomHeader titleBar) {

	}

	@Override
	public boolean OnChildClick(View v) {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.home_page,container, false);
		mViewPager = (MainRightViewPager) parent.findViewById(R.id.main_viewpage);
		mTopView = parent;
		return parent;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// If the field is missing or inaccessible, a RuntimeException is thrown from onDetach.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Functions.logI("", "onSaveInstanceState--->tag name:" + tagName);
		// With no tag yet nothing is written, so restore reads null and builds a new page.
		if(tagName!=null)outState.putString("tag", tagName);
		super.onSaveInstanceState(outState);
	}

	public void setFragmentTag(int pos, long id) {
		// Same shape as FragmentPagerAdapter's page tags, e.g. pos 0, id 0 gives
		// "android:switcher:0:0".
		tagName = "android:switcher:" + pos + ":" + id;
	}

	@Override
	public void httpCompleted(Response response) {
		
	}

	@Override
	public void httpException(Exception error) {
		super.httpException(error);
		// Relies on onActivityCreated having set mRightPage.
		mRightPage.httpException(error);
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objects) {
	}

	@Override
	public void autoEvent() {
		if (mViewPager != null && mHomeAdapter != null) {
			// The adapter's item for the visible page gets the tick; other pages get none.
			BaseFragment temp = (BaseFragment) mHomeAdapter.getItem(mViewPager.getCurrentItem());
			temp.autoEvent();
		}
	}

	@Override
	public void clearDataBeforeShow() {
		
	}

	@Override
	public void requestDataAfterShow() {
		if (mViewPager != null && mHomeAdapter != null) {
			BaseFragment temp = (BaseFragment) mHomeAdapter.getItem(mViewPager.getCurrentItem());
			// Showing the fragment refreshes only the visible page.
			temp.refresh();
		}
	}

	@Override
	public void beforeHidden() {
		if(mRightPage!=null)mRightPage.beforeHidden();
	}

	

}
