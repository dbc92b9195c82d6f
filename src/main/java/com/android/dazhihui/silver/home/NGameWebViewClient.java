/*
 * WebView client for the game screen that dismisses the progress dialog pd when a page finishes or
 * fails to load, and shows the error string resource as a toast in the failure case.
 */
package com.android.dazhihui.silver.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obravan.dazhihui.R;

/**
 * 游戏页面WebViewClient
 * 
 * 
 */
class NGameWebViewClient extends WebViewClient {
	
	final NGameScreen screen;
	
	/**构造函数*/
	NGameWebViewClient(NGameScreen screen){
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
		// Loading the URL and returning true keeps followed links in this WebView.
		view.loadUrl(url);
		return true;
	}
}
