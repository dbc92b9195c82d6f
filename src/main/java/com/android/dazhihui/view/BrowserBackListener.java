/*
 * Handles the browser's back button: it checks the current page's path and query against pages
 * that should close the browser outright, and otherwise steps back one page in the WebView. The
 * result depends on the screen's shared `infourl` and `previousUrl`, which `BrowserWebViewClient`
 * updates on each intercepted navigation.
 */
package com.android.dazhihui.view;

import android.text.TextUtils;
import android.view.View;

import com.android.dazhihui.Globe;

import java.net.MalformedURLException;
import java.net.URL;

class BrowserBackListener implements View.OnClickListener {
    final BrowserScreen screen;

    BrowserBackListener(final BrowserScreen _screen) {
        this.screen = _screen;

    }

    @Override
    public void onClick(View v) {
        try {
            String url = screen.myWebView.getUrl();
            // `URL.getFile()` returns the path plus query string, so the checks below ignore host
            // and scheme.
            String urlFile = new URL(url).getFile();
            if (!TextUtils.isEmpty(Globe.user_center_url) && //在个人中心看到跳到个人中心,然后跳出
                    Globe.user_center_url.equals(urlFile)) {
                screen.finish();
                return;
            }
            // For these two pages, the screen is removed from `Globe.ViewContainer` and finished,
            // and execution then continues to the back check below.
            if (urlFile.startsWith("/adsFrontv/adsMoney.php?service=index") || urlFile.startsWith("/financialStreet.php?service=index")) {
                Globe.ViewContainer.removeElement(screen);//这些要销毁
                screen.finish();//直接结束页面
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Only one level is kept, so after a back step `infourl` becomes `previousUrl` and any
        // older URL is lost.
        if (!screen.infourl.equals("\u0016") && screen.myWebView.canGoBack()) {
            screen.myWebView.goBack();//WebView自带的返回
            screen.infourl = screen.previousUrl;
        } else {
            screen.finish();
        }
    }
}
