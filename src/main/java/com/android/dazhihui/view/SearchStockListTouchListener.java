/*
 * Touching the result list hides both the system input method and the screen's own keyboard.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;

class SearchStockListTouchListener implements View.OnTouchListener {
    final SearchStockScreen screen;

    SearchStockListTouchListener(SearchStockScreen screen) {
        this.screen = screen;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.screen.mKeyboard.hideSystemInputMethod();
        this.screen.mKeyboard.hideKeyboard();
        // Returning false leaves the touch for the list to scroll and click.
        return false;
    }
}
