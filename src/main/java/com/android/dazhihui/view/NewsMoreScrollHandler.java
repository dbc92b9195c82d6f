/*
 * Handler that scrolls the screen's list to the top on any message, ignoring what the message
 * holds.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class NewsMoreScrollHandler extends Handler {
    final NewsMoreScreen screen;

    NewsMoreScrollHandler(NewsMoreScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        screen.append.scrollPosition(0);
        super.handleMessage(msg);
    }
}
