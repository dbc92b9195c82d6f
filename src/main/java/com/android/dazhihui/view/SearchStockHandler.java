/*
 * Delivers search results to the list on the given looper. Message 1 creates and attaches the
 * adapter on first use, or pushes the screen's current arrays into the existing one. Every
 * message, whatever its code, sets mCanClick back to true.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SearchStockHandler extends Handler {
    final SearchStockScreen screen;

    public SearchStockHandler(SearchStockScreen searchStockScreen, Looper looper) {
        super(looper);
        this.screen = searchStockScreen;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The adapter is built lazily, so the list has none until the first result arrives.
            if (this.screen.adapter == null) {
                this.screen.adapter = new SearchStockAdapter(this.screen, this.screen.codes, this.screen.names, this.screen.isMineStock);
                this.screen.mListView.setAdapter(this.screen.adapter);
            } else {
                this.screen.adapter.updateData(this.screen.codes, this.screen.names, this.screen.isMineStock);
            }
            this.screen.mCanClick = true;
            return;
        }
        this.screen.mCanClick = true;
    }
}
