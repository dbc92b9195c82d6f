/*
 * Handles page and link events for the browser's WebView. Page start and finish drive the shared
 * progress control, and each finished page gets click handlers injected. Every link is
 * intercepted: telephone links may open the dialer, and other links are logged and sent through
 * the app's own navigation.
 */
package com.android.dazhihui.ctrl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;

/** webview 客户端**/
class BrowserPageClient extends WebViewClient {
	final BrowserCtrl_ browser;

	private final String telPrefix;
	private final String dialUrl;

	BrowserPageClient(BrowserCtrl_ browser, String telPrefix, String dialUrl) {
		this.browser = browser;
		this.telPrefix = telPrefix;
		this.dialUrl = dialUrl;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		Functions.Log("end ");
		browser.progressCtrl.end();
		// This runs after every finished load because a new document loses handlers set on the
		// previous one. The scripts call into an object the page sees as window.click.
		view.loadUrl("javascript:(function(){document.getElementById('nm').onclick=function(){window.click.nmOnClick();}})()");
		view.loadUrl("javascript:(function(){document.getElementById('cn').onclick=function(){window.click.cnOnClick();}})()");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Functions.Log("start ");
		browser.progressCtrl.start();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A telephone link opens the dialer only when it equals dialUrl exactly.
		if (url.startsWith(telPrefix)) {
			if (url.equals(dialUrl)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				browser.application.startActivity(intent);
			}
		} else {
			browser.statictsUserAction(url);
			String oldUrl = Tools.GetURLBase(view.getOriginalUrl());
			Functions.goNextUrl(browser.application, browser.webView, url,
					oldUrl);
		}
		// Returning true stops the WebView loading the URL itself, so other telephone links do
		// nothing.
		return true;
	}
}
