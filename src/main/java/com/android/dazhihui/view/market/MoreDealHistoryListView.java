/*
 * A ListView that watches its own drags and tells the hosting MoreDealHistoryViewActivity when the
 * user pulls up at the end of the list. It records the touch-down point, compares each move with
 * it, and then always lets ListView handle the event, so normal scrolling still works.
 */
package com.android.dazhihui.view.market;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 更多的分时成交ListView
 */

public class MoreDealHistoryListView extends ListView {
    /**
     * Stored so onTouchEvent can cast it to MoreDealHistoryViewActivity; inflating this view in
     * any other context makes that cast throw ClassCastException.
     */
    private Context context;
    private PointF downPoint = new PointF();
    private PointF movePoint = new PointF();

    public MoreDealHistoryListView(Context context) {
        super(context);
        this.context = context;
    }

    public MoreDealHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MoreDealHistoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MoreDealHistoryListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downPoint.x = ev.getX();
                this.downPoint.y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.movePoint.x = ev.getX();
                this.movePoint.y = ev.getY();

                // A move at or above the down point counts as an upward drag; while the last row
                // is visible, a() runs on every such move event, not once per gesture.
                if (isAtBottom() && this.movePoint.y <= this.downPoint.y) {
                    ((MoreDealHistoryViewActivity) this.context).a();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True when the final adapter position is on screen, e.g. 20 items with last visible position
     * 19; an empty list also counts, since both sides are then -1.
     */
    private boolean isAtBottom() {
        int lastVisiblePosition = getLastVisiblePosition();
        return lastVisiblePosition == this.getCount() - 1;
    }
}
