package com.android.dazhihui.view.news.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.view.BrowserScreen;

/**
 * The article body is shown from data, so a link clicked in it does not replace the body: a web
 * link opens in the in-app browser, other links are ignored.
 */
class ArticleWebViewClient extends WebViewClient {
	final Activity activity;

	ArticleWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
			Bundle bundle = new Bundle();
			bundle.putString("nexturl", url);
			bundle.putString("names", " ");
			activity.startActivity(new Intent(activity, BrowserScreen.class).putExtras(bundle));
		}
		return true;
	}
}
