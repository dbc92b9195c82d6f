/*
 * Gesture callbacks that drive a WheelView through its static accessors: drags move the wheel
 * directly, flings start the view's Scroller and its message loop, and a touch-down during motion
 * halts it.
 */
package com.zalnolia.tools.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalnolia.tools.ui.WheelView;

/**
 * wheelView处理滑动的手势listener
 */
public class HomeTitleRefreshListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView view;

    public HomeTitleRefreshListener(final WheelView attach) {
        view = attach;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous Y minus the current Y, so it is negated: dragging down 20 px
        // gives distanceY -20 and a scroll of +20.
        WheelView.startScrolling(view);	// 开始滑动
        WheelView.doScroll(view,(int) -distanceY);
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from the wheel's absolute position, e.g. item 3 with 50 px rows and a
        // 10 px offset gives 160.
        WheelView.setLastScrollY(view, WheelView.getCurrentItem(view) * WheelView.getItemHeight(view) + WheelView.getScrollOffset(view));
        // A cyclic wheel is bounded only by the int limits in both directions; otherwise the fling
        // stays between 0 and item count times row height.
        int maxY = view.cyclic ? 0x7FFFFFFF : WheelView.getAdapter(view).getItemCount() * WheelView.getItemHeight(view);
        int minY = view.cyclic ? -maxY : 0;
        // Velocity is negated to match the drag sign and halved to shorten the fling.
        WheelView.getScroller(view).fling(0, WheelView.getLastScrollY(view), 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        // Code 0 makes WheelScrollHandler call finishScrolling when the fling ends, which snaps to
        // a row.
        WheelView.sendScrollMessage(view, 0);
        return true;
    }

    public boolean onDown(MotionEvent e) {
        boolean result = false;
        // true is returned only while moving, so a touch that stops the wheel is consumed; at rest
        // the detector gets false.
        if (WheelView.isScrolling(view)) {
            WheelView.getScroller(view).forceFinished(true);
            WheelView.cancelMessages(view);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }
}
