/*
 * A ListView inside a MarketScrollView that shares vertical drags with that outer view and can
 * force a fixed measured height. On DOWN, onInterceptTouchEvent keeps the gesture for the list
 * only when the outer view is at its top. Once both views are at their tops, onTouchEvent flips
 * that choice by drag direction, and onInterceptTouchEvent reapplies the current flag on every
 * event it sees. When an upward drag is released, the release becomes a cancel.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

import com.ali.fixHelper;

public class HSListView extends ListView {

    private PointF downP;
    private PointF moveP;
    /**
     * Starts false and is set true by setParentScrollView. It is returned from
     * onInterceptTouchEvent and passed to requestDisallowInterceptTouchEvent, so true means the
     * list takes the gesture from its rows and keeps its parents from taking it.
     */
    private boolean intercepted;
    private ViewParent parentView;
    private MarketScrollView outerScrollView;
    private int maxHeight;

    // Binds the native method bodies of this class when it is loaded.
    static {
        fixHelper.fixfunc(new int[]{4336, 4337, 4338, 4339, 4340, 4341, 4342, 4343, 4344, 4345, 4346, 4347});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public HSListView(Context context) {
        super(context);
        downP = new PointF();
        moveP = new PointF();
    }

    public HSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        downP = new PointF();
        moveP = new PointF();
    }

    public HSListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        downP = new PointF();
        moveP = new PointF();
    }

    public HSListView(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        downP = new PointF();
        moveP = new PointF();
    }


    /**
     * Must be called before the first touch, because both touch methods use outerScrollView
     * without a null check.
     */
    public void setParentScrollView(MarketScrollView outerScrollView) {
        this.outerScrollView = outerScrollView;
        intercepted = true;
    }


    public void setHeight(int maxHeight){
        this.maxHeight=maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(maxHeight>0){

            setMeasuredDimension(getMeasuredWidth(),maxHeight);

        }
    }

    private boolean isScrollAtTop() {
        // canScrollVertically(-1) is false when the content cannot move further up, so this is
        // true only when row 0 is fully in place.
        return !canScrollVertically(-1);
    }

    private boolean isScrollAtBottom() {
        return (getLastVisiblePosition() - getFirstVisiblePosition()) == (getChildCount() - 1);
    }

    /**
     * Returns the stored PointF itself, so a caller that changes it also changes the point
     * compared on later MOVE and UP events.
     */
    public PointF getDownP() {
        return downP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downP.x = ev.getX();
                downP.y = ev.getY();
                if (outerScrollView.isScrolledToTop()) {
                        intercepted = true;
                } else {
                    intercepted = false;
                }
                parentView = getParent();
                parentView.requestDisallowInterceptTouchEvent(intercepted);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // MOVE and UP leave the flag as onTouchEvent last set it. Here it is reapplied to the
        // parent and returned for every event.
        parentView = getParent();
        parentView.requestDisallowInterceptTouchEvent(intercepted);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downP.x = ev.getX();
                downP.y = ev.getY();
                if (outerScrollView.isScrolledToTop()) {
                    // This branch can only set the flag to true. When the test fails, the value
                    // chosen by onInterceptTouchEvent for this DOWN stays.
                    if (isScrollAtTop()) {
                        intercepted = true;
                    }
                }
                parentView = getParent();
                parentView.requestDisallowInterceptTouchEvent(intercepted);
                break;
            case MotionEvent.ACTION_MOVE:
                moveP.x = ev.getX();
                moveP.y = ev.getY();
                // Only when the outer view is at its top and this list can't scroll further up does
                // drag direction switch control. Otherwise the flag is left unchanged.
                if (outerScrollView.isScrolledToTop()) {
                    if (isScrollAtTop()) {
                        if (moveP.y > downP.y) {
                            //下拉时不拦截
                            intercepted = false;
                        } else {
                            //上拉时拦截(让listview先自己滚到顶)
                            intercepted = true;
                        }
                    }
                }
                // 设定父view不拦截子view的事件.
                parentView = getParent();
                parentView.requestDisallowInterceptTouchEvent(intercepted);

                break;
            // The release of an upward drag becomes CANCEL, so ListView does not treat it as a
            // click on a row. The release point is compared, so a tap without a move stays a click.
            case MotionEvent.ACTION_UP:
                // 针对该用例,listview滚到顶的标准是能否继续下拉
                if (ev.getY() < downP.y) {
                    // Pressed at y=300 and released at y=250 is upward, so the event becomes
                    // CANCEL; released at y=320, it stays UP. The event is changed in place before
                    // super sees it.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
