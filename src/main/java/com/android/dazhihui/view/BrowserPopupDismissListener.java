/*
 * Dismisses the browser's popup menu when the view this listener is attached to is clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

class BrowserPopupDismissListener implements View.OnClickListener {
    final BrowserScreen screen;

    BrowserPopupDismissListener(final BrowserScreen _screen) {
        this.screen = _screen;

    }

    @Override
    public void onClick(View v) {
        screen.popupWindow.dismiss();
    }
}
