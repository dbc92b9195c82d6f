/*
 * Delivers results to the warning search list on the given looper. Message 1 creates and attaches
 * the adapter on first use, or refreshes it with the screen's current code and name lists. Every
 * message sets mCanClick back to true.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SearchWarnHandler extends Handler {
    final SearchStockWarnScreen screen;

    public SearchWarnHandler(SearchStockWarnScreen searchStockWarnScreen, Looper looper) {
        super(looper);
        this.screen = searchStockWarnScreen;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The adapter is created lazily, on the first result.
            if (this.screen.mAdapter == null) {
                this.screen.mAdapter = new SearchWarnAdapter(this.screen, this.screen.codes, this.screen.names);
                this.screen.mListView.setAdapter(this.screen.mAdapter);
            } else {
                this.screen.mAdapter.updateData(this.screen.codes, this.screen.names);
            }
            this.screen.mCanClick = true;
            return;
        }
        this.screen.mCanClick = true;
    }
}
