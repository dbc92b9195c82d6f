/*
 * Opens a page whose title and address come from the intent extras TITLE and URL, reusing the
 * forget-password layout and its view ids. As on the help screen, the web view is set to fit wide
 * pages and to allow zoom. Setup runs init, findById and initData, then initWebView, which updates
 * the progress dialog, enables JavaScript, loads the address and attaches an NGameWebViewClient
 * that is given this screen. Back navigation goes through the page history before the screen
 * closes, and keys other than back are passed to the base class handler.
 */
package com.android.dazhihui.silver.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class NGameScreen extends WindowsManager implements View.OnClickListener{
	private RelativeLayout mTitleView;
	private TextView head_ui_title;
	private ImageView head_ui_back;
	/**
	 * Named after the reused layout's view id; it holds this screen's only web view.
	 */
	private WebView forgetpwd_webview;
	/**
	 * Must carry TITLE and URL. A start with no extras leaves this null, and initData then fails.
	 */
	private Bundle b;
	ProgressDialog pd;
	@Override
	public void init() {
		//游戏加载网页
		screenId = 2066;
		// Same layout as ForGetPwdScreen, so the ids forgetpwd_head and forgetpwd_webview used in
		// findById come from it.
		setContentView(R.layout.forgetpassword);
		b=getIntent().getExtras();
		findById();
		initData();
		
	}

	@Override
	public void destroy() {
		
	}

	private void findById() {
		mTitleView = (RelativeLayout)findViewById(R.id.forgetpwd_head);
		head_ui_back = (ImageView) mTitleView.findViewById(R.id.head_ui_back);
		head_ui_back.setVisibility(View.VISIBLE);
		
		head_ui_title=(TextView)mTitleView.findViewById(R.id.head_ui_title);
		head_ui_title.setVisibility(View.VISIBLE);
		
		forgetpwd_webview=(WebView)findViewById(R.id.forgetpwd_webview);
		forgetpwd_webview.getSettings().setUseWideViewPort(true);
		forgetpwd_webview.getSettings().setLoadWithOverviewMode(true);
		forgetpwd_webview.getSettings().setSupportZoom(true);//支持缩放
		forgetpwd_webview.getSettings().setBuiltInZoomControls(true);//设置手动缩放
		
	}
	private void initData() {
		//设置标题
		head_ui_title.setText(b.getString("TITLE"));
		//监听返回事件
		head_ui_back.setOnClickListener(this);
		//判断进度条
		if (pd==null) {
			pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("正在加载数据,请稍候...");
		}
		pd.show();
		//加载网页
		initWebView(b.getString("URL"));
		
	}
	protected void initWebView(String string) {
		pd.setMessage("正在进入网页,请稍候...");
		forgetpwd_webview.getSettings().setJavaScriptEnabled(true);
		forgetpwd_webview.loadUrl(string);
		forgetpwd_webview.setWebViewClient(new NGameWebViewClient(this));

		
	}


	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void onOptionMenuSelect(int item) {
		
	}

	@Override
	public void clean() {
		
	}

	@Override
	public void update() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.head_ui_back:
			if (forgetpwd_webview.canGoBack()) {
				forgetpwd_webview.goBack();
			}else {
				finish();
			}
			
			break;
		}
	}


	@Override
	public void httpCompleted(Response response) {
		
	}

	@Override
	public void httpException(Exception excp) {
		
	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed, and only while there is history; the back key without
		// history closes the screen, and other keys go to the default handling.
		if (forgetpwd_webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			forgetpwd_webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		// Keys other than back reach the WindowsManager handler, so its handling of those keys
		// still applies here.
		return super.onKeyDown(keyCode, event);
	}

}
