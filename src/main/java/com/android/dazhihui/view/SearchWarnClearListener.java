/*
 * Clears the warning search by emptying the screen's temp text and putting that empty string into
 * the input field.
 */
package com.android.dazhihui.view;

import android.view.View;

class SearchWarnClearListener implements View.OnClickListener {
    final SearchStockWarnScreen screen;

    SearchWarnClearListener(SearchStockWarnScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        this.screen.temp = "";
        this.screen.mInput.setText(this.screen.temp);
    }
}
