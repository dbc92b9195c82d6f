/*
 * Shows a web page screen on top of BaseActivity. It keeps the page URL, a title bar, a content
 * LinearLayout, a progress value and web view progress and URL-handling listeners as fields. Every
 * method except the constructor is native, and the static initializer registers the method list
 * before first use.
 */
package com.zalravel.tzt.android.app;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;

public class Activity10061 extends BaseActivity {

	private boolean pageLoaded;
	private TztWebViewProgressListener progressListener;
	public LinearLayout contentLayout;
	public String pageUrl;
	public com.zalravel.tzt.android.widget.title.TitleBar titleBar;
	public TztWebViewClientUrlDealListener urlDealListener;
	private int progress;

	static {
		// Hands the listed methods to fixHelper before anything else runs.
		fixHelper.fixfunc(new int[]{19718, 19719, 19720, 19721, 19722, 19723, 19724, 19725, 19726, 19727});
		// Never true; only keeps a reference to Exists0.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public Activity10061() {
	}

	/**
	 * This overrides BaseActivity's a(LinearLayout). The overloads a(LinearLayout, int) and
	 * b(LinearLayout) are separate methods, not overrides.
	 */
	@Override
	public native void a(LinearLayout childView);

	public native void a(LinearLayout childView, int index);

	public native void b(LinearLayout childView);

	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	protected native void onDestroy();

	@Override
	public native boolean onKeyDown(int keyCode, KeyEvent event);

	@Override
	protected native void onPause();

	@Override
	protected native void onResume();

	@Override
	protected native void onStop();
}
