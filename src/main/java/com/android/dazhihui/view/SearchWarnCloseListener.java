/*
 * Closes the warning search screen when its close control is clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

class SearchWarnCloseListener implements View.OnClickListener {
    final SearchStockWarnScreen screen;

    SearchWarnCloseListener(SearchStockWarnScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        this.screen.finish();
    }
}
