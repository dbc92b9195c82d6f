/*
 * Opens the browser's user-center popup window when clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

class BrowserUserCenterListener implements View.OnClickListener {
    final BrowserScreen screen;

    BrowserUserCenterListener(final BrowserScreen _screen) {
        this.screen = _screen;

    }

    @Override
    public void onClick(View v) {
        screen.showUserCenterPW();
    }
}
