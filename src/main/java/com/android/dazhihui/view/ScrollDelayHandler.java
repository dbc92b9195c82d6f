/*
 * Runs the delayed scroll requested by the K-line chart's fifth bottom button on the looper of the
 * thread that created it.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class ScrollDelayHandler extends Handler {
    final KlineChartBottomMenuListener outer;
    private final int scrollTarget;

    ScrollDelayHandler(KlineChartBottomMenuListener outer, int scrollTarget) {
        this.outer = outer;
        this.scrollTarget = scrollTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        // Scrolls only while the fragment's scrollable flag is false, then always resets it to
        // false, so a true flag suppresses exactly one pending scroll.
        if (!outer.fragment.scrollable) {
            outer.fragment.mScrollView.smoothScrollTo(0, scrollTarget);
        }
        outer.fragment.scrollable = false;
    }
}
