/*
 * Shares the current browser page through `SharePopup`, using the visible title and the screen's
 * tracked URL.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.analytics.SharePopup;

class BrowserShareListener implements View.OnClickListener {
    final BrowserScreen screen;

    BrowserShareListener(final BrowserScreen _screen) {
        this.screen = _screen;

    }

    @Override
    public void onClick(View v) {
        // `infourl` is the URL last recorded by the WebView client, which can differ from the
        // address the WebView itself reports.
        SharePopup.getInstance(screen.mActivity).shareUrl(screen.mTitleView.getText().toString(), null, screen.infourl, v);
    }
}
