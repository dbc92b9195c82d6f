/*
 * Shows a web page in a full screen under a title bar, taking the title text and the page address
 * from the intent extras TITLE and URL. init sets the layout, binds the views and calls initData.
 * initData shows a progress dialog and passes the address to initWebView, which turns on
 * JavaScript, starts the load and attaches a ForgetPwdWebClient that is given this screen. The
 * header back arrow and the hardware back key both step back through the page history first, and
 * close the screen only when no earlier page is left.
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

public class ForGetPwdScreen extends WindowsManager implements View.OnClickListener{
	private RelativeLayout mTitleView;
	private TextView head_ui_title;
	private ImageView head_ui_back;
	private WebView forgetpwd_webview;
	/**
	 * Extras from the starting intent, read in init before initData. A start with no extras leaves
	 * this null, and the title lookup then fails.
	 */
	private Bundle b;
	/**
	 * Package-private, so other classes in this package, including the web client built with this
	 * screen, can reach the dialog.
	 */
	ProgressDialog pd;
	@Override
	public void init() {
		//忘记了交易密码
		screenId = 2068;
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
		// Replaces the message set at creation with the one shown while the page loads.
		pd.setMessage("正在进入网页,请稍候...");
		forgetpwd_webview.getSettings().setJavaScriptEnabled(true);
		forgetpwd_webview.loadUrl(string);
		forgetpwd_webview.setWebViewClient(new ForgetPwdWebClient(this));

		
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
			// Follows the same rule as onKeyDown: pages already visited in this view are stepped
			// back through before the screen closes.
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
		// The back key first steps back through earlier pages. Otherwise the screen closes and the
		// key is reported as not handled. Other keys are reported as not handled.
		if (forgetpwd_webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			forgetpwd_webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
