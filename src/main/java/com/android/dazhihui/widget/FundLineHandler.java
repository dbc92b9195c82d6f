/*
 * Handles message 1000 by resetting the FundLineView's index to -1 and redrawing the view; any
 * other message is ignored.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class FundLineHandler extends Handler {
    final FundLineView view;

    FundLineHandler(FundLineView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            this.view.setIndex(-1);
            this.view.invalidate();
        }
    }
}
