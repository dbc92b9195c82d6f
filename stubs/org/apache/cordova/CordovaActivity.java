// Stand-in for Cordova's CordovaActivity of the releases whose appView is a WebView (the served
// aar needs androidx and has no WebView appView). init() puts a WebView in the activity;
// loadUrl shows the page in it. launchUrl is Cordova's default start page.
package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebView;

public class CordovaActivity extends Activity {
    protected WebView appView;
    protected String launchUrl = "file:///android_asset/www/index.html";

    public void init() {
        appView = new WebView(this);
        setContentView(appView);
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }
}
