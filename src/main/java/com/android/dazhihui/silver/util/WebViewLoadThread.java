package com.android.dazhihui.silver.util;

import android.webkit.WebView;

class WebViewLoadThread extends Thread
{

	private final String	url;
	private final WebView	webView;

	WebViewLoadThread(WebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {
		webView.loadUrl(url);
	}
}
