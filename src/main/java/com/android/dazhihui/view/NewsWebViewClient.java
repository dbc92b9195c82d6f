/*
 * Intercepts every link in the news web view: links starting with the browser_tel string open the
 * dialer, all others go to Functions.goNextUrl with the base of the page's original URL.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;
import com.obravan.dazhihui.R;

class NewsWebViewClient extends WebViewClient {
	final NewsDetailInfo newsDetail;

	NewsWebViewClient(NewsDetailInfo newsDetail) {
		this.newsDetail = newsDetail;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String telStr = this.newsDetail.getString(R.string.browser_tel);
		String phoneNumberStr = this.newsDetail.getString(R.string.browserphonenumber);
		if (url.startsWith(telStr)) {
			Uri uri = Uri.parse(url);

			// ACTION_DIAL only fills in the dialer; the user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			this.newsDetail.startActivity(intent);
		} else {
			String mURL = Tools.GetURLBase(view.getOriginalUrl());
			Functions.goNextUrl(this.newsDetail, null, url, mURL);
		}
		// Returning true for every URL means the WebView itself never loads the link.
		return true;
	}

}
