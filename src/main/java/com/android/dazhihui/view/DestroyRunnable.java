package com.android.dazhihui.view;

import android.view.View;
import android.webkit.WebView;

import com.obravan.dazhihui.R;

/**
 * Destroys the live screen's WebView once its zoom controls have timed out (posted from destroy).
 */
class DestroyRunnable implements Runnable {
    final VideoLiveScreen screen;

    DestroyRunnable(VideoLiveScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        View view = screen.findViewById(R.id.webview);
        if (view instanceof WebView) {
            ((WebView) view).destroy();
        }
    }
}
