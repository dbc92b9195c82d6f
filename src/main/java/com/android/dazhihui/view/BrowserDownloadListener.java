/*
 * Hands any WebView download to whichever app handles `ACTION_VIEW` for that URL, then closes the
 * browser screen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class BrowserDownloadListener implements DownloadListener {
    final BrowserScreen screen;

    BrowserDownloadListener(final BrowserScreen _screen) {
        this.screen = _screen;

    }
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // 当有下载请求的时候调用
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The browser finishes right after starting the viewer, so a download always ends this
        // browser session.
        screen.startActivity(intent);
        screen.finish( );// 本窗口任务完成
    }
}
