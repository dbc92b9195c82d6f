package com.android.dazhihui.view.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.view.fragment.FeedbackFragment;

/**
 * Page "金融商城订单" of MyOrderActivity: the mall's order page in a web view. The host loads the
 * page once, on first selection, and records that in isUrlLoaded.
 */
public class MallWebFragment extends FeedbackFragment {

    public static boolean isUrlLoaded = false;

    private WebView webView;
    /** A url asked for before the view exists; loaded when it is created. */
    private String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links of the mall stay inside this page.
        webView.setWebViewClient(new WebViewClient());
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
            pendingUrl = null;
        }
        return webView;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            pendingUrl = url;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
