/*
 * Shows a web page, whose address arrives in the launching intent's "url" extra, in a WebView
 * under a custom header, with a thin progress control placed above it. init builds the layout,
 * registers this screen for header clicks and title creation, then configures and loads the page.
 * Header clicks are sorted by the clicked view's Integer tag, and tag 0 closes the screen.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.ProgressCtrl;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.obravan.dazhihui.R;

/**
 * 要显示推荐网页的时候调用
 */
public class RecommendScreen extends WindowsManager implements
		OnChildClickedListener, TitleCreator {

	private CustomHeader mTitle;
	private FrameLayout mFrameLayout;
	WebView myWebView;
	String url = "";
	ProgressCtrl progressCtrl;

	@Override
	public void init() {
		setContentView(R.layout.recommend_fragment);
		mFrameLayout = (FrameLayout) findViewById(R.id.recProgress);
		myWebView = (WebView) findViewById(R.id.recWebview);
		mTitle = (CustomHeader) findViewById(R.id.ldbTitle);
		mTitle.setOnHeaderButtonClickListener(this);
		// This screen is passed both as the context and as the TitleCreator whose createTitleObj
		// fills in the header's style and text.
		mTitle.create(this, this);
		// The launching intent must carry an extras bundle, because getExtras() returns null when
		// there is none.
		url = this.getIntent().getExtras().getString("url");

		progressCtrl = new ProgressCtrl(this);
		mFrameLayout.addView(progressCtrl);
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		myWebView.getSettings().setSavePassword(false);
		myWebView.loadUrl(url);
		myWebView.setBackgroundColor(0); // 设置背景色
		myWebView.getSettings().setJavaScriptEnabled(true); // 设置可以运行JS脚本
		myWebView.getSettings().setBuiltInZoomControls(true);// 使用内置缩放控件
		myWebView.getSettings().setSupportZoom(true); // 可缩放
		myWebView.setWebViewClient(new RecommendWebViewClient(this));
		myWebView.setWebChromeClient(new RecommendWebChromeClient(this));
		// The progress control runs across the full screen width at the top, 6 pixels high.
		progressCtrl.setRect(new Rectangle(0, 0, Globe.fullScreenWidth, 6));
		progressCtrl.start();
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void update() {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int s) {

	}

	@Override
	public void httpCompleted(Response response) {

	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public boolean OnChildClick(View view) {
		// Every header child must carry an Integer tag, because unboxing a null tag throws.
		int id = (Integer) view.getTag();
		switch (id) {
		case 0: // 左侧返回按钮
			finish();
			break;
		default:
			break;
		}

		// Returns true for every click, including ids that have no action.
		return true;
	}

	@Override
	public void getTitle(CustomHeader title) {

	}

	@Override
	public void createTitleObj(Context context, TitleObjects title) {
		title.style = 4392;
		title.mTitle = context.getResources().getString(R.string.hotRecommand);
	}
}
