/*
 * Looks up the WebView at tap time and passes its URL and title to the share popup, anchored at
 * the tapped view.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.webkit.WebView;

import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.SharePopup;

/** Shares the live page shown now, under its page title. */
class LiveShareListener implements View.OnClickListener {
    final VideoLiveScreen screen;

    LiveShareListener(VideoLiveScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        View view = screen.findViewById(R.id.webview);
        // Returns without sharing when the view is missing, is not a WebView, or has no URL loaded
        // yet.
        if (!(view instanceof WebView)) {
            return;
        }
        WebView webView = (WebView) view;
        String url = webView.getUrl();
        if (url == null || url.length() == 0) {
            return;
        }
        String title = webView.getTitle() == null ? "" : webView.getTitle();
        SharePopup.getInstance(screen).shareUrl(title, null, url, v);
    }
}
