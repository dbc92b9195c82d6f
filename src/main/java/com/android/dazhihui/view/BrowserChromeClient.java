/*
 * Routes the WebView's JavaScript alerts, load progress and page titles to the owning
 * `BrowserScreen`. Alerts become long toasts, progress drives `progressCtrl`, and each received
 * title replaces the title bar text.
 */
package com.android.dazhihui.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.dazhihui.util.Functions;

class BrowserChromeClient extends WebChromeClient {
    final BrowserScreen screen;
    BrowserChromeClient(final BrowserScreen _screen) {
        this.screen = _screen;

    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // 拦截alert
        Toast.makeText(screen.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        // Cancelling the result lets the page's alert call return, and returning true stops
        // WebView from also showing its own dialog.
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 当进度条变化式，更新网页加载的百分比
        Functions.Log("progress= " + newProgress);
        screen.progressCtrl.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // 当接受到了网页的标题时，更新
        super.onReceivedTitle(view, title);
        // Titles longer than four characters shrink the title text to 16. Nothing here restores
        // the size for a later, shorter title.
        if(title.length() > 4) {
            screen.mTitleView.setTextSize(16);
        }
        screen.mTitleView.setText(title);
    }
}
