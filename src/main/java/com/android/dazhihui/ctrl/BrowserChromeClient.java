/*
 * Forwards WebView load progress to the browser's progress control, so its indicator follows the
 * current page's load percentage.
 */
package com.android.dazhihui.ctrl;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final BrowserCtrl_ browser;

	BrowserChromeClient(BrowserCtrl_ browser) {
		this.browser = browser;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		browser.progressCtrl.setProgress(newProgress);
	}

}
