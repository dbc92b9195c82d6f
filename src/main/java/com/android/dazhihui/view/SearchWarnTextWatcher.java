package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

class SearchWarnTextWatcher implements TextWatcher {
    final SearchStockWarnScreen screen;

    SearchWarnTextWatcher(SearchStockWarnScreen screen) {
        this.screen = screen;
    }

    /**
     * Records that a key was pressed and when; update() searches once 500 ms pass without input.
     */
    public void afterTextChanged(Editable editable) {
        this.screen.onKeyDown = true;
        this.screen.mLastSearchTime = System.currentTimeMillis();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * temp holds the live CharSequence that update() and the list switch read.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.screen.temp = s;
    }
}
