package com.android.dazhihui.view.message;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.util.AccountUtil;

/**
 * A link in a message that names an app function opens that function (openItem); other links load
 * in the page as usual.
 */
class MessageDetailWebViewClient extends WebViewClient {
	final MessageCenterDetailFragment fragment;

	MessageDetailWebViewClient(MessageCenterDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (AccountUtil.parseItemInfo(url) != null) {
			fragment.openItem(url);
			return true;
		}
		return false;
	}
}
