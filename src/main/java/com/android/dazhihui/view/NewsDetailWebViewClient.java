/*
 * Intercepts every link the article WebView tries to open. Links starting with the browser_tel
 * string resource open the dialer. All other links, together with the base of the page's original
 * URL, go to Functions.goNextUrl. The WebView itself never loads the link.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;
import com.obravan.dazhihui.R;

// 拦截链接: 电话链接直接拨号, 其余链接交给goNextUrl处理
class NewsDetailWebViewClient extends WebViewClient {
    final NewsDetailInfoFragment fragment;

    NewsDetailWebViewClient(NewsDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String tel = fragment.getString(R.string.browser_tel);
        String num = fragment.getString(R.string.browserphonenumber);
        if (url.startsWith(tel)) {
            Uri uri = Uri.parse(url);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // start the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            fragment.getActivity().startActivity(intent);
        } else {
            String nexturl2 = Tools.GetURLBase(view.getOriginalUrl());
            // The hosting activity must be a WindowsManager, or this cast throws
            // ClassCastException.
            Functions.goNextUrl((WindowsManager) fragment.getActivity(), null, url, nexturl2);
        }
        // Returning true tells the WebView the link was handled, so it does not navigate inside
        // the page.
        return true;
    }
}
