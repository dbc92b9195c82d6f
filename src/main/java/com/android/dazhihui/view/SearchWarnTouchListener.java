/*
 * Touching the view brings up the screen's own keyboard; returning false still lets the view
 * handle the touch.
 */
package com.android.dazhihui.view;

import android.view.MotionEvent;
import android.view.View;

class SearchWarnTouchListener implements View.OnTouchListener {
    final SearchStockWarnScreen screen;

    SearchWarnTouchListener(SearchStockWarnScreen screen) {
        this.screen = screen;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.screen.mKeyboard.showKeyboard();
        return false;
    }
}
