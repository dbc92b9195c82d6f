/*
 * WebView client for the help screen that dismisses the screen's progress dialog pd once a page
 * finishes or fails, and keeps followed links inside the same WebView.
 */
package com.android.dazhihui.silver.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obravan.dazhihui.R;

/**
 * 帮助界面webView监听
 * 
 */
class HelpPageClient extends WebViewClient {
	final  HelpScreen screen;
	
	/**构造函数*/
	HelpPageClient(HelpScreen screen){
		this.screen = screen;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (screen.pd.isShowing()) {
			screen.pd.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		screen.showToast(screen.getString(R.string.error));
		if (screen.pd.isShowing()) {
			screen.pd.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true tells the WebView that the app has handled the
		// link itself.
		view.loadUrl(url);
		return true;
	}

}
