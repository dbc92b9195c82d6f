/*
 * Chrome client for RecommendScreen's web view that shows JavaScript alerts as toasts and passes
 * page-load progress to the screen's progress control.
 */
package com.android.dazhihui.view.main;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.dazhihui.util.Functions;

class RecommendWebChromeClient extends WebChromeClient {
    
    final RecommendScreen screen;
    
    RecommendWebChromeClient(RecommendScreen screen) {
        this.screen = screen;
    }
    
	@Override
	public boolean onJsAlert(WebView paramAnonymousWebView,
			String paramAnonymousString1, String paramAnonymousString2,
			JsResult paramAnonymousJsResult) {
		// cancel() answers the JsResult, and returning true tells the WebView not to show its own
		// alert dialog.
		this.screen.showToast(paramAnonymousString2);
		paramAnonymousJsResult.cancel();
		return true;
	}

	@Override
	public void onProgressChanged(WebView paramAnonymousWebView,
			int paramAnonymousInt) {
		Functions.Log("progress= " + paramAnonymousInt);
		// WebView reports progress from 0 to 100.
		this.screen.progressCtrl.setProgress(paramAnonymousInt);
	}
}
