/*
 * Delayed handler posted by the menu change listener. It scrolls to the stored target only when
 * the fragment's scrollable flag is set, then always sets the flag to true, so a skipped scroll
 * enables the next one.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class MinuteScrollDelayHandler extends Handler {
    final MinuteMenuChangeListener parent;
    private final int scrollTarget;

    MinuteScrollDelayHandler(MinuteMenuChangeListener minutemenuchangelistener, int i) {

        parent = minutemenuchangelistener;
        scrollTarget = i;
    }

    @Override
    public void handleMessage(Message message) {
        if (parent.fragment.scrollable)
            parent.fragment.mScrollView.smoothScrollTo(0, scrollTarget);
        parent.fragment.scrollable = true;
    }
}
