/*
 * Passes WebView load progress, a value from 0 to 100, to the BrowserView's progress control when
 * one is set.
 */
package com.android.dazhihui.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {

	final BrowserView browserView;

	BrowserChromeClient(BrowserView browserView) {
		this.browserView = browserView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (browserView.progressCtrl != null)
			browserView.progressCtrl.setProgress(newProgress);
	}

}
