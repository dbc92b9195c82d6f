/*
 * A WindowsManager screen that holds a tab indicator, a custom view pager with its
 * FragmentPagerAdapter, and two KlineSubFigFragment pages. Every lifecycle, state-saving, back-key
 * and network callback it overrides is declared native, so the Java class carries only these
 * fields.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.android.dazhihui.widget.CustomViewPager;

public class KlineSubFigSetting extends WindowsManager {
	private boolean isFirstLoad;
	private CustomTabPageIndicator tabIndicator;
	private FragmentPagerAdapter pagerAdapter;
	private KlineSubFigFragment firstFragment, secondFragment;
	private CustomViewPager viewPager;
	private View rootView;

	static {
        fixHelper.fixfunc(new int[]{2994, 2995, 2996, 2997, 2998, 2999, 3000, 3001, 3002, 3003, 3004, 3005, 3006, 3007, 3008, 3009});
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

	@Override
	public native void init();
	private native void handleIntent(Intent intent);
	private native void initViews();
	private native void initFragments();

	private native void initTabs();
	@Override
	public native void update();
	@Override
	public native void onResume();
	/**
	 * Android passes the Bundle filled by onSaveInstanceState back here when the screen is
	 * recreated, so whatever one writes, the other must read with the same keys.
	 */
	@Override
	protected native void onRestoreInstanceState(Bundle savedInstanceState);
	@Override
	protected native void onSaveInstanceState(Bundle outState);
	@Override
	public native void onPause();
	@Override
	public native void onBackPressed();
	@Override
	public native void destroy();
	@Override
	public native void httpCompleted(NetResponse response);
	@Override
	public native void httpException(Exception exception);
	@Override
	public native void clean();
	
}
