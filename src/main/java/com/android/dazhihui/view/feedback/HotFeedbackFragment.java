package com.android.dazhihui.view.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.view.base.FeedbackFragment;

/**
 * The "热门反馈" page of FeedbackScreen: the feedback site's list (GameConst.yjfkUrl, with the
 * platform, version and phone number the site expects), reloaded when the page is selected again.
 */
public class HotFeedbackFragment extends FeedbackFragment implements FeedbackScreen.Refreshable {
    private WebView webView;

    /** The page shown; the my-feedback page adds its category to the same site. */
    protected String getPageUrl() {
        return GameConst.yjfkUrl + "&platform=" + Globe.platform + "&version=" + Globe.version
                + "&platname=" + Globe.platname + "&phonenumber=" + Globe.phoneNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getPageUrl());
        return webView;
    }

    @Override
    public void refresh() {
        if (webView != null) {
            webView.loadUrl(getPageUrl());
        }
    }

    @Override
    public void refreshData() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
