/*
 * Hosts a WebView that loads the nexturl intent extra and lets the page switch into fullscreen
 * video. init configures the WebView and installs two inner clients: SchemeInterceptClient catches
 * a custom account-opening URL, and FullscreenChromeClient swaps the WebView out for the page's
 * custom view, turning to landscape and back. customView is the shared state here, since
 * onBackPressed checks it to choose between leaving fullscreen, going back in web history, or
 * closing the screen. destroy waits for the zoom-controls timeout before the WebView teardown
 * runs.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.util.YwblSession;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.util.ErrorReporter;

import java.io.UnsupportedEncodingException;

public class VideoLiveScreen extends WindowsManager {

    private RelativeLayout rootLayout;
    private WebView webView;
    private View backButton, shareButton;
    /**
     * Starts empty, but Bundle.getString returns null for a missing key, so it can become null;
     * TextUtils.isEmpty handles both cases.
     */
    private String nextUrl = "";

    private Bitmap videoPoster;
    /**
     * Non-null exactly while a fullscreen custom view is showing: it is set in onShowCustomView
     * and cleared in onHideCustomView.
     */
    private View customView;

    private WebChromeClient chromeClient;
    /**
     * Saved so that onHideCustomView can tell the WebView its custom view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void init() {
        setContentView(R.layout.video_live_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.parent);
        webView = (WebView) findViewById(R.id.webview);
        backButton = findViewById(R.id.live_back);
        backButton.setOnClickListener(new LiveBackListener(this));
        shareButton = findViewById(R.id.live_share);
        shareButton.setOnClickListener(new LiveShareListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSavePassword(false);
        // Below API 17, these three JavaScript interface names are removed from the WebView.
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new SchemeInterceptClient());
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        String ua = webView.getSettings().getUserAgentString();
        // Appends " Rong/2.0" to the WebView's default user agent and keeps the default text in
        // front of it.
        ua += " Rong/2.0";
        webView.getSettings().setUserAgentString(ua);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The two file-URL access flags are turned off only on API 16 and above, where these
        // setters exist.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(
                View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setSavePassword(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nextUrl = bundle.getString("nexturl");
            // Nothing is loaded if the extra is missing or empty, and saved history is restored
            // only after a URL was given.
            if (!TextUtils.isEmpty(nextUrl)) {
                webView.loadUrl(nextUrl);
                // savedInstanceState is not declared in this class; it comes from WindowsManager.
                if (savedInstanceState != null) {
                    // 恢复WebView历史
                    webView.restoreState(savedInstanceState);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the WebView's state is written into outState here; super is not called.
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Leaving fullscreen comes first, so pressing back during video never moves the page
        // through its history.
        if (customView == null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            chromeClient.onHideCustomView();
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {
        if (webView != null) {
            // Posts the teardown after the zoom-controls timeout, which gives the built-in zoom
            // controls turned on in init time to go away first.
            long delay = ViewConfiguration.getZoomControlsTimeout();
            webView.postDelayed(new DestroyRunnable(this), delay);
        }
    }

    @Override
    public void onPause() {
        // A WebView pause failure is only logged, so super.onPause still runs after it.
        try {
            webView.onPause();
        } catch (Exception e) {
            ErrorReporter.getInstance().logWarning("VideoLiveScreen webview pause exception: " + e.getMessage());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause in reverse order: super runs first, then the WebView resumes, and any
        // failure is only logged.
        super.onResume();
        try {
            webView.onResume();
        } catch (Exception e) {
            ErrorReporter.getInstance().logWarning("VideoLiveScreen webview resume exception: " + e.getMessage());
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int position) {

    }

    @Override
    public void httpCompleted(NetResponse mess) {

    }

    @Override
    public void httpException(Exception ex) {

    }

    public class SchemeInterceptClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes every request through unchanged.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean overriden = false;
            try {
                // If encoding throws, url keeps its original value and is matched as it came in.
                url = AccountUtil.encodeUrl(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // 不可能发生
                e.printStackTrace();
            }
            // Any URL whose encoded form still contains this scheme text opens the account flow
            // instead, and returning true stops the WebView from loading it.
            if (url.contains("demosec://sjkh")) {
                YwblSession.openAccount((Activity) VideoLiveScreen.this);
                overriden = true;
            } else {
                // The base WebViewClient returns false here, so the WebView loads every other URL
                // itself.
                overriden = super.shouldOverrideUrlLoading(view, url);
            }
            return overriden;
        }
    }

    public class FullscreenChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one custom view is already up is refused at once through
            // its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                // Rebuilds the whole layout: the custom view first, then the back and share
                // buttons on top of it, with share pinned to the top-right.
                rootLayout.removeAllViews();
                rootLayout.addView(view);
                rootLayout.addView(backButton);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rootLayout.addView(shareButton, layoutParams);
                customView = view;
                customViewCallback = callback;
                // Turns to landscape only if the requested orientation was portrait; any other
                // setting is left as it is.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no custom view is showing, so onBackPressed and the platform can
            // both call it with no effect.
            if (customView != null) {
                rootLayout.removeAllViews();
                customView = null;
                // Puts the WebView and both buttons back in the layout that onShowCustomView
                // cleared.
                rootLayout.addView(webView);
                rootLayout.addView(backButton);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootLayout.addView(shareButton, layoutParams);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // Tells the WebView that fullscreen has ended, using the callback saved in
                // onShowCustomView.
                customViewCallback.onCustomViewHidden();
                // Goes back to portrait only from landscape, the reverse of the switch in
                // onShowCustomView.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
