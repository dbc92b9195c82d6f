/*
 * Shows one fixed help page in a zoomable web view, under a title bar with the help string. In
 * init, findById binds the views and sets wide viewport, overview mode and zoom on the web view.
 * initData then shows a progress dialog and hands the stored address to initWebView, which enables
 * JavaScript, starts the load and attaches a HelpPageClient that is given this screen. The header
 * back arrow and the back key walk back through the page history, and close the screen only when
 * no earlier page is left.
 */
package com.android.dazhihui.silver.home;

import android.app.ProgressDialog;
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

public class HelpScreen extends WindowsManager implements View.OnClickListener{
	private RelativeLayout mTitleView;
	private TextView head_ui_title;
	private ImageView head_ui_back;
	/**
	 * The only page this screen opens; nothing else in this class assigns it.
	 */
	private String path = "http://activity.example/help/wanfa.html";
	private WebView help_webview;
	/**
	 * Package-private, so the page client built with this screen can reach the dialog.
	 */
	ProgressDialog pd;
	@Override
	public void init() {
		//帮助页
		screenId = 2077;
		setContentView(R.layout.help);
		findById();
		initData();
		
	}

	@Override
	public void destroy() {
		
	}

	private void findById() {
		mTitleView = (RelativeLayout)findViewById(R.id.help_head);
		head_ui_back = (ImageView) mTitleView.findViewById(R.id.head_ui_back);
		head_ui_back.setVisibility(View.VISIBLE);
		
		head_ui_title=(TextView)mTitleView.findViewById(R.id.head_ui_title);
		head_ui_title.setVisibility(View.VISIBLE);
		
		help_webview = (WebView)findViewById(R.id.help_webview);
		// Wide viewport with overview mode lays the page out at its own width and scales it down
		// to fit the screen. The zoom settings below let the user enlarge it again by hand.
		help_webview.getSettings().setUseWideViewPort(true);
		help_webview.getSettings().setLoadWithOverviewMode(true);
		help_webview.getSettings().setSupportZoom(true);//支持缩放
		help_webview.getSettings().setBuiltInZoomControls(true);//设置手动缩放
		
	}
	private void initData() {
		//设置标题
		head_ui_title.setText(R.string.help);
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
		initWebView(path);
		
	}
	protected void initWebView(String string) {
		pd.setMessage("正在进入网页,请稍候...");
		help_webview.getSettings().setJavaScriptEnabled(true);
		help_webview.loadUrl(string);
		help_webview.setWebViewClient(new HelpPageClient(this));

		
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
			// Same order as onKeyDown: earlier pages in the view come first, and the screen closes
			// only when there are none.
			if (help_webview.canGoBack()) {
				help_webview.goBack();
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
		// The back key returns to the previous page while there is history. Otherwise the back key
		// closes the screen, and false is returned.
		if (help_webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			help_webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
