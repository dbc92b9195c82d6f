/*
 * Loads the user-center page from the popup and closes the popup.
 */
package com.android.dazhihui.view;

import android.view.View;

class BrowserUserCenterPopupListener implements View.OnClickListener {
    final BrowserScreen screen;

    BrowserUserCenterPopupListener(final BrowserScreen _screen) {
        this.screen = _screen;

    }

    @Override
    public void onClick(View v) {
        // `infourl` is set before loading, so the back and share listeners see the user-center URL
        // at once.
        screen.infourl = screen.userCenterUrl;
        screen.myWebView.loadUrl(screen.userCenterUrl);
        screen.popupWindow.dismiss();
    }
}
