/*
 * A ListView meant to sit inside a MarketScrollView that decides, per touch, whether its parents
 * may take the gesture, and that can force a fixed measured height. On DOWN it keeps the gesture
 * only when the outer view is at its top. On MOVE, with both views at their tops, a downward drag
 * hands the gesture to the parents and an upward drag keeps it. The same flag is returned by
 * onInterceptTouchEvent for later events.
 */
package com.android.dazhihui.view.market;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

import com.pribevik.supportlib.util.Logger;

public class AnalysisListView extends ListView {
    private MarketScrollView outerScrollView;
    private boolean shouldIntercept;
    private PointF downPoint;
    private PointF movePoint;
    private ViewParent parentView;
    private int maxHeight;

    public AnalysisListView(Context context) {

        super(context);
        downPoint = new PointF();
        movePoint = new PointF();

    }

    public AnalysisListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        downPoint = new PointF();
        movePoint = new PointF();
    }

    public AnalysisListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        downPoint = new PointF();
        movePoint = new PointF();
    }

    /**
     * Must be called before the first touch, because onTouchEvent uses outerScrollView on DOWN and
     * MOVE without a null check.
     */
    public void setParentScrollView(MarketScrollView marketScrollView) {
        outerScrollView = marketScrollView;
    }

    public void setHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                Logger.debug("AnalysisListView", "wwbTest mOutterScrollView.isBottom()=" + outerScrollView.isScrolledToTop());
                if (outerScrollView.isScrolledToTop()) {
                    shouldIntercept = true;
                } else {
                    shouldIntercept = false;
                }
                parentView = getParent();
                // Passing true keeps every ancestor from intercepting, so the list scrolls.
                // Passing false lets the outer scroll view take the drag.
                parentView.requestDisallowInterceptTouchEvent(shouldIntercept);
                break;
            case MotionEvent.ACTION_MOVE:
                movePoint.x = ev.getX();
                movePoint.y = ev.getY();
                if (outerScrollView.isScrolledToTop() && isAtTop()) {
                    // Screen y grows downward. Pressed at y=100 and moved to y=140 is a downward
                    // drag, so the parents may intercept; moved to y=60, the list keeps it. When
                    // either view is off its top, the flag set on DOWN stays.
                    if (movePoint.y > downPoint.y) {
                        //下
                        shouldIntercept = false;
                    } else {
                        //上
                        shouldIntercept = true;
                    }
                }

                parentView = getParent();
                parentView.requestDisallowInterceptTouchEvent(shouldIntercept);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * This is a position test, so it is true while row 0 is visible even if that row is partly
     * scrolled off.
     */
    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The default of 0 keeps ListView's own measurement. A positive value replaces only the
        // height, so setHeight(600) measures 600px tall whatever the rows need.
        if (maxHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
