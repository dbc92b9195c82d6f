package com.android.dazhihui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 抽屉. Child 0 is the handle, child 1 the content. Closed, only the handle shows at the bottom
 * (or top when opening downwards); open, the content fills the rest. A click on the handle
 * toggles the drawer (animated when mAnimateOnClick), dragging the handle moves it and on release
 * it flies open or shut. A locked drawer ignores the handle. Animation steps are messages 1000
 * of DrawerAnimationHandler, one frame apart.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
	private static final int MSG_ANIMATE = 1000;
	private static final int FRAME = 1000 / 60;
	private static final float VELOCITY = 1000f; // px per second at density 1

	boolean mLocked;
	boolean mAnimateOnClick = true;
	private final boolean mInvert; // true: opens downwards, handle at the top
	private View mHandle;
	private View mContent;
	private boolean mExpanded;
	private boolean mTracking;
	private boolean mAnimating;
	private float mAnimationPosition; // handle top while moving
	private float mAnimatedVelocity;
	private long mAnimationLastTime;
	private int mTouchDelta;
	private final float mVelocity;
	private final DrawerAnimationHandler mHandler = new DrawerAnimationHandler(this);

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInvert = false;
		mVelocity = VELOCITY * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = getChildAt(0);
		mContent = getChildAt(1);
		if (mHandle != null) mHandle.setOnClickListener(new DrawerClickListener(this));
		if (mContent != null) mContent.setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		if (mHandle != null) {
			measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
			if (mContent != null) {
				mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(Math.max(0, height - mHandle.getMeasuredHeight()), MeasureSpec.EXACTLY));
			}
		}
		setMeasuredDimension(width, height);
	}

	/** Handle top when closed / open. */
	private int closedTop() {
		return mInvert ? 0 : getHeight() - mHandle.getMeasuredHeight();
	}

	private int openedTop() {
		return mInvert ? getHeight() - mHandle.getMeasuredHeight() : 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mHandle == null || mTracking || mAnimating) return;
		layoutAt(mExpanded ? openedTop() : closedTop());
	}

	private void layoutAt(int handleTop) {
		int w = getWidth(), hw = mHandle.getMeasuredWidth(), hh = mHandle.getMeasuredHeight();
		int left = (w - hw) / 2;
		mHandle.layout(left, handleTop, left + hw, handleTop + hh);
		if (mContent != null) {
			int contentTop = mInvert ? handleTop - mContent.getMeasuredHeight() : handleTop + hh;
			mContent.layout(0, contentTop, w, contentTop + mContent.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mLocked || mHandle == null) return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX(), y = (int) event.getY();
			if (x >= mHandle.getLeft() && x < mHandle.getRight() && y >= mHandle.getTop() && y < mHandle.getBottom()) {
				mTouchDelta = y - mHandle.getTop();
				mTracking = true;
				if (mContent != null) mContent.setVisibility(VISIBLE);
				mHandle.setPressed(true);
			}
		}
		// The handle still gets the down, so a tap is its click; a drag is taken over below.
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled;
		if (mTracking && event.getAction() == MotionEvent.ACTION_UP
				&& mHandle.getTop() != (mExpanded ? openedTop() : closedTop())) {
			// After a drag the handle gets a cancel, so the release is not also its click.
			event.setAction(MotionEvent.ACTION_CANCEL);
			handled = super.dispatchTouchEvent(event);
			event.setAction(MotionEvent.ACTION_UP);
		} else {
			handled = super.dispatchTouchEvent(event);
		}
		if (!mTracking) return handled;
		int top = (int) event.getY() - mTouchDelta;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int min = Math.min(openedTop(), closedTop()), max = Math.max(openedTop(), closedTop());
			if (Math.abs(top - mHandle.getTop()) > 0) layoutAt(Math.max(min, Math.min(max, top)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			mHandle.setPressed(false);
			int moved = Math.abs(mHandle.getTop() - (mExpanded ? openedTop() : closedTop()));
			// A real drag ends at the nearer end; a tap was the handle's click.
			if (moved > 0) {
				boolean open = Math.abs(mHandle.getTop() - openedTop()) < Math.abs(mHandle.getTop() - closedTop());
				startAnimation(open);
			}
			return true;
		}
		return true;
	}

	public void toggle() {
		mExpanded = !mExpanded;
		if (mContent != null) mContent.setVisibility(mExpanded ? VISIBLE : GONE);
		requestLayout();
	}

	public void animateToggle() {
		if (mContent != null) mContent.setVisibility(VISIBLE);
		startAnimation(!mExpanded);
	}

	private void startAnimation(boolean open) {
		mAnimating = true;
		mAnimationPosition = mHandle.getTop();
		boolean downwards = (open ? openedTop() : closedTop()) > mAnimationPosition;
		mAnimatedVelocity = downwards ? mVelocity : -mVelocity;
		mExpanded = open;
		mAnimationLastTime = SystemClock.uptimeMillis();
		mHandler.removeMessages(MSG_ANIMATE);
		mHandler.sendMessageAtTime(mHandler.obtainMessage(MSG_ANIMATE), mAnimationLastTime + FRAME);
	}

	/** One step of the open/close move; stops at the end it is heading for. */
	void doAnimation() {
		if (!mAnimating) return;
		long now = SystemClock.uptimeMillis();
		mAnimationPosition += mAnimatedVelocity * (now - mAnimationLastTime) / 1000f;
		mAnimationLastTime = now;
		int target = mExpanded ? openedTop() : closedTop();
		boolean done = mAnimatedVelocity > 0 ? mAnimationPosition >= target : mAnimationPosition <= target;
		if (done) {
			mAnimating = false;
			layoutAt(target);
			if (!mExpanded && mContent != null) mContent.setVisibility(GONE);
			return;
		}
		layoutAt((int) mAnimationPosition);
		mHandler.sendMessageAtTime(mHandler.obtainMessage(MSG_ANIMATE), now + FRAME);
	}
}
