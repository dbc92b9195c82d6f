/*
 * Starts and ends the BrowserView's progress control around each page load, binds page click
 * handlers after load, and takes over all link navigation.
 */
package com.android.dazhihui.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;

class BrowserWebViewClient extends WebViewClient {

	private final String dialScheme;

	final BrowserView browserView;

	BrowserWebViewClient(BrowserView browserView, String dialScheme) {
		this.browserView = browserView;
		this.dialScheme = dialScheme;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Functions.Log("end ");
		if (browserView.progressCtrl != null)
			browserView.progressCtrl.end();

		// 绑定javascript
		view.loadUrl("javascript:(function(){document.getElementById('nm').onclick=function(){window.click.nmOnClick();}})()");
		// With the line above, this binds clicks on the elements with ids nm and cn to
		// window.click.nmOnClick and cnOnClick; these calls reach Java only if an object named
		// click is exposed to the page.
		view.loadUrl("javascript:(function(){document.getElementById('cn').onclick=function(){window.click.cnOnClick();}})()");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Functions.Log("start ");
		if (browserView.progressCtrl != null)
			browserView.progressCtrl.start();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Dial-scheme URLs open the phone dialer through ACTION_DIAL; all others go to
		// Functions.goNextUrl with the base of the page's original URL.
		if (url.startsWith(dialScheme)) {
			Uri uri = Uri.parse(url);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
			browserView.mWManager.startActivity(dialIntent);
		} else {
			String baserUrl = Tools.GetURLBase(view.getOriginalUrl());
			Functions.goNextUrl(browserView.mWManager, browserView, url, baserUrl);
		}
		// Returning true keeps the WebView from loading any clicked URL itself.
		return true;
	}

}
