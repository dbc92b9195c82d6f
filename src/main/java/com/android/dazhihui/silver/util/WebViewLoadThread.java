/*
 * Starts a thread whose only work is to post the WebView's loadUrl call back onto the main looper,
 * because WebView calls belong on the UI thread.
 */
package com.android.dazhihui.silver.util;

import android.os.Handler;
import android.os.Looper;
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
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}
}
