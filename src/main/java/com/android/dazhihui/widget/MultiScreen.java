/*
 * Places its children side by side, each as wide as this view, and scrolls horizontally between
 * them as pages. A touch is intercepted once a move passes the touch slop and is more horizontal
 * than vertical. onTouchEvent then scrolls with the finger, and on release either moves one page
 * in the fling direction or snaps to the nearest page through SlideToScreen. SlideToScreen
 * animates with a Scroller that computeScroll advances frame by frame, and it notifies
 * ScreenChangeListener when the page index changes. Scroll progress goes to an
 * onTouchScrollListener as a clamped position plus a fraction, and every scroll change is passed
 * to a FlowIndicator.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MultiScreen extends ViewGroup {

    private VelocityTracker mVelocityTracker;
    private int mScreenCount;
    private Scroller mScroller;
    /**
     * Starts at 1, so the first layout scrolls to the second child.
     */
    private int mCurrentScreenID;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private FlowIndicator mFlowIndicator;
    private float mStartY;
    private boolean mIsBeingDragged;
    private ScreenChangeListener mScreenChangeListener;
    /**
     * The last index sent to the ScreenChangeListener. The value -1 means none has been sent, so
     * the first SlideToScreen with a listener set always notifies.
     */
    private int oldScreenId = -1;
    /**
     * Width of one page, equal to this view's width; it is set in onLayout.
     */
    private int mOneScrrenWidth;
    /**
     * Total width minus one page. It is 0 when there is at most one page, which turns off scroll
     * reporting.
     */
    private float mMaxScrollX;
    /**
     * listener notified while the screens are scrolled
     */
    private onTouchScrollListener mTouchScrollListener;
    private int mAllScreenWidth;
    private float mEndX;

    public MultiScreen(Context context) {
        this(context, null);
    }

    public MultiScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mCurrentScreenID = 1;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMaxScrollX = 0;
        mStartX = 0;

        final ViewConfiguration configuration = ViewConfiguration.get(context);

        // The fling threshold is fixed at 600 pixels per second. The maximum comes from
        // ViewConfiguration and caps the velocity computed in onTouchEvent.
        mMinimumVelocity = 600;
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

    }

    private float mStartX;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    /**
     * Horizontal distance from the current scroll position to the given page; it is negative when
     * that page lies to the left.
     */
    private int getDelta(int index) {
        return mOneScrrenWidth * index - getScrollX();
    }

    /**
     * Rounds the scroll position to the nearest page: it clamps to the valid range, divides by the
     * page width, and moves up a page when more than half a page past. For example, width 400 and
     * scrollX 650 give index 1 with remainder 250, which is over 200, so page 2.
     */
    private int getWillToScreenId() {
        int index = 0;
        int sx = getScrollX();
        if (sx < 0) {
            sx = 0;
        } else if (sx > mAllScreenWidth - mOneScrrenWidth) {
            sx = mAllScreenWidth - mOneScrrenWidth;
        }
        // Guards the division before the first layout by treating the page width as 1.
        if (mOneScrrenWidth == 0) {
            mOneScrrenWidth = 1;
        }
        index = sx / mOneScrrenWidth;
        int pos = sx - index * mOneScrrenWidth;
        if (pos > mOneScrrenWidth / 2) {
            index++;
        }
        return index;
    }

    /**
     * Clamps index to 0..count-1 and starts an animation lasting 2 ms per pixel, so 300 pixels
     * take 600 ms. It records the target as the current page before the animation ends.
     */
    public void SlideToScreen(int index) {
        if (mScreenCount == 0)
            return;
        if (index >= mScreenCount)
            index = mScreenCount - 1;
        else if (index < 0) {
            index = 0;
        }
        int distance = getDelta(index);
        mScroller.startScroll(getScrollX(), 0, distance, 0, Math.abs(distance) * 2);
        mCurrentScreenID = index;
        if (mScreenChangeListener != null && mCurrentScreenID != oldScreenId) {
            mScreenChangeListener.changeTo(mCurrentScreenID);
            oldScreenId = mCurrentScreenID;
        }
        // The redraw drives computeScroll, which moves the animation forward.
        postInvalidate();
        invalidate();
    }

    public void addScreenChangeListener(ScreenChangeListener screenChangeListener) {
        mScreenChangeListener = screenChangeListener;
    }

    /**
     * add Touch Scroll listener
     *
     * @param touchScrollListener the touch scroll listener
     */
    public void addTouchScrollListener(onTouchScrollListener touchScrollListener) {
        mTouchScrollListener = touchScrollListener;
    }

    @Override
    public void addView(View child) {
        // Requests a layout so onLayout recounts the pages and their positions for the added
        // child.
        super.addView(child);
        requestLayout();
    }

    @Override
    public void computeScroll() {
        // Runs while the Scroller is animating. Each step moves the view and posts another redraw
        // until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            scrollTo((int) x, mScroller.getCurrY());
            // Reports the clamped position and its fraction of mMaxScrollX. For example, x 200
            // with mMaxScrollX 800 reports 0.25.
            if (mTouchScrollListener != null && mMaxScrollX > 0) {
                if (x < 0) {
                    x = 0;
                } else if (x > mMaxScrollX) {
                    x = mMaxScrollX;
                }
                mTouchScrollListener.scrolling(x, x / mMaxScrollX);
            }
            postInvalidate();
        }
    }

    public int getCurrentScreenIndex() {
        return mCurrentScreenID;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a drag has started, later moves are intercepted at once without checking distances
        // again.
        if ((action == MotionEvent.ACTION_MOVE) && mIsBeingDragged) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            final float x = ev.getX();
            final float y = ev.getY();
            int dx = (int) Math.abs(x - mLastMotionX);
            int dy = (int) Math.abs(y - mStartY);
            // A drag starts only when horizontal travel from the last x exceeds the slop and also
            // exceeds vertical travel from the down point. Otherwise the view snaps to the nearest
            // page.
            if (dx > mTouchSlop && dx > dy) {
                mIsBeingDragged = true;
                mLastMotionX = x;
                mLastMotionY = y;
            } else {
                SlideToScreen(getWillToScreenId());
            }

            break;
        case MotionEvent.ACTION_DOWN:
            final float eventX = ev.getX();
            final float eventY = ev.getY();
            // 记录第一次按下屏幕的X方向的X坐标和Y方向的Y坐标
            mLastMotionX = eventX;
            mStartY = eventY;
            mStartX = mLastMotionX;
            // 记录当前的滚动状态信息
            mIsBeingDragged = !mScroller.isFinished();
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            mIsBeingDragged = false;
            break;
        }
        return mIsBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Each child gets this view's full width and its own measured height, placed one after
        // another from x = 0.
        mOneScrrenWidth = r - l;
        mScreenCount = childCount;
        mAllScreenWidth = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.setClickable(true);
            child.layout(mAllScreenWidth, 0, mAllScreenWidth + mOneScrrenWidth, child.getMeasuredHeight());
            mAllScreenWidth += mOneScrrenWidth;
        }
        mMaxScrollX = mAllScreenWidth - mOneScrrenWidth * 1.0f;
        // Reapplies the current page's offset, so after a resize the same page stays in view.
        scrollTo(mCurrentScreenID * mOneScrrenWidth, 0);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // Page width comes from the parent, so an unbounded width is rejected.
            throw new IllegalStateException("ScrollLayout can't run at UNSPECIFIED mode!");
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the height is unbounded, the first child is measured freely, and its height becomes
        // the exact height for this view and for every child.
        if ((heightMode == MeasureSpec.UNSPECIFIED) && getChildCount() > 0) {
            View firstView = getChildAt(0);
            firstView.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(firstView.getMeasuredHeight(), MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

        // measure children
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFlowIndicator != null) {
            // Passes the scroll offset and page width to the indicator on every scroll change,
            // whether it comes from a drag or an animation.
            mFlowIndicator.onScrolled(l, getWidth());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // A down that interception has not marked as a drag goes to the default View handling.
            if (!mIsBeingDragged) {
                return super.onTouchEvent(event);
            }
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mLastMotionX = event.getX();
            mLastMotionY = event.getY();
            mStartX = mLastMotionX;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mIsBeingDragged) {
                // Scroll to follow the motion event
                final int deltaX = (int) (mLastMotionX - x);
                final int deltaY = (int) (mLastMotionY - y);
                // Moves that are more vertical than horizontal are skipped without updating the
                // last position, so the next move is measured from the same point.
                if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                    break;
                }
                mLastMotionX = x;
                mLastMotionY = y;
                int scrollx = getScrollX();
                // The scroll itself is not clamped during a drag; only the reported value is, and
                // the release snaps back to a valid page.
                scrollTo(scrollx + deltaX, 0);
                // notify the listener of the new scroll position
                if(mTouchScrollListener != null && mMaxScrollX > 0) {
                    scrollx = scrollx + deltaX;
                    if (scrollx < 0) {
                        scrollx = 0;
                    } else if (scrollx > mMaxScrollX) {
                        scrollx = (int) mMaxScrollX;
                    }
                    mTouchScrollListener.scrolling(scrollx, scrollx / mMaxScrollX);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mIsBeingDragged) {
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) velocityTracker.getXVelocity();
                int initialYVelocity = (int) velocityTracker.getYVelocity();
                mEndX = event.getX();
                // A fast, mainly horizontal release moves one page according to net travel since
                // the down. Finger travel to the left (start x greater than end x) goes to the
                // next page. Slower releases snap to the nearest page.
                if ((Math.abs(initialVelocity) > mMinimumVelocity)
                    && Math.abs(initialVelocity) > Math.abs(initialYVelocity)) {

                    if (mStartX > mEndX) {
                        SlideToScreen(mCurrentScreenID + 1);
                    } else if (mStartX < mEndX) {
                        SlideToScreen(mCurrentScreenID - 1);
                    } else {
                        SlideToScreen(mCurrentScreenID);
                    }
                } else {
                    SlideToScreen(getWillToScreenId());
                }
            } else {
                SlideToScreen(getWillToScreenId());
            }
            // The tracker is recycled after each up, so the next gesture obtains a new one.
            mIsBeingDragged = false;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            SlideToScreen(getWillToScreenId());
            break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mFlowIndicator = flowIndicator;
    }

    /**
     * 当前屏幕改变时回调
     */
    public interface ScreenChangeListener {
        void changeTo(int index);
    }

    /**
     * 触屏滚动监听器
     */
    public interface onTouchScrollListener {
    	void scrolling(float screenX, float factor);
    }

}
