/*
 * Web view client for RecommendScreen that starts the progress control when each page load begins
 * and ends it when the load finishes. It also takes over link navigation.
 */
package com.android.dazhihui.view.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;

class RecommendWebViewClient extends WebViewClient {
    
    final RecommendScreen screen;
    
    RecommendWebViewClient(RecommendScreen screen) {
        this.screen = screen;
    }
    
	@Override
	public void onPageFinished(WebView paramAnonymousWebView,
			String paramAnonymousString) {
		Functions.Log("end ");
		screen.progressCtrl.end();
	}

	@Override
	public void onPageStarted(WebView paramAnonymousWebView,
			String paramAnonymousString, Bitmap paramAnonymousBitmap) {
		Functions.Log("start ");
		this.screen.progressCtrl.start();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView,
			String paramAnonymousString) {
		// The screen's own url is reloaded first. Then the base of the view's original URL, from
		// Tools.GetURLBase, is passed with the clicked URL to Functions.goNextUrl.
		screen.myWebView.loadUrl(screen.url);
		String str = Tools.GetURLBase(paramAnonymousWebView.getOriginalUrl());
		Functions.goNextUrl(screen, screen.myWebView,
				paramAnonymousString, str);
		// Returning true stops the WebView from loading the clicked URL itself.
		return true;
	}
}
