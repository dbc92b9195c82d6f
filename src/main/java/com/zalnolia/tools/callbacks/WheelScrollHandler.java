/*
 * Handler that animates a WheelView one message at a time: each message advances the view's
 * Scroller, applies the change in Y through doScroll, and reposts itself until the Scroller
 * finishes. The message code decides what follows: code 0 (after a fling or scroll) ends in
 * finishScrolling, which snaps to a row and posts code 1, and code 1 ends in stopScrolling.
 */
package com.zalnolia.tools.callbacks;

import android.os.Handler;
import android.os.Message;

import com.zalnolia.tools.ui.WheelView;

/**
 * wheelView控制滑动handler
 */
public class WheelScrollHandler extends Handler {

    final WheelView view;

    public WheelScrollHandler(final WheelView wheelView) {
        view = wheelView;
    }

    public void handleMessage(Message msg) {
        WheelView.getScroller(view).computeScrollOffset();
        int currY = WheelView.getScroller(view).getCurrY();
        // lastScrollY holds the Y already applied, so only the difference is scrolled; e.g. last
        // 40 and current 55 give a delta of -15.
        int delta = WheelView.getLastScrollY(view) - currY;
        WheelView.setLastScrollY(view, currY);
        if (delta != 0) {
            WheelView.doScroll(view, delta);
        }
        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - WheelView.getScroller(view).getFinalY()) < 1) {
            currY = WheelView.getScroller(view).getFinalY();
            WheelView.getScroller(view).forceFinished(true);
        }
        // Reposting the same code keeps the loop running until the Scroller is done.
        if (!WheelView.getScroller(view).isFinished()){
            WheelView.getHandler(view).sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            WheelView.finishScrolling(view);
        } else {
            view.stopScrolling();
        }
    }

}
