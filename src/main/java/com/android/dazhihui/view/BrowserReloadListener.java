/*
 * Reloads the current WebView page from the popup menu, then closes the popup.
 */
package com.android.dazhihui.view;

import android.view.View;

class BrowserReloadListener implements View.OnClickListener {
    final BrowserScreen screen;

    BrowserReloadListener(final BrowserScreen _screen) {
        this.screen = _screen;

    }

    @Override
    public void onClick(View v) {
        screen.myWebView.reload();
        screen.popupWindow.dismiss();
    }
}
