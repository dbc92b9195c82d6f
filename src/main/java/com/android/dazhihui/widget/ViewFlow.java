/*
 * Pages horizontally through an adapter by keeping a window of adapter views as children,
 * mLoadedViews, in the same order as the child list. mCurrentAdapterIndex is the shown item,
 * mCurrentBufferIndex is its place in the window and mCurrentScreen is the child scrolled to.
 * Drags scroll the children directly. Release starts a Scroller snap that computeScroll finishes.
 * postViewSwitched then shifts the window by one item and jumps the scroll so the same page stays
 * in view. notifySwitched reports the result to the indicator and listener. Auto flow is handler
 * message 0: it is stopped on touch down and restarted at touch end when enabled.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 横向翻页的视图流 (ad banner). Keeps the current adapter view plus mSideBuffer views on each side
 * as children laid out side by side and scrolls between them; after every switch the buffer is
 * shifted by one. mSideBuffer also stands for the number of real items the indicator shows (the
 * adapters repeat their ads). Optional auto flow snaps to the next screen every timeSpan ms.
 */
public class ViewFlow extends AdapterView<Adapter> {
	/**
	 * In pixels per second, since the tracker computes velocity per 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	/**
	 * addFirst is always paired with a child inserted at index 0, and addLast with one appended,
	 * so list order matches child order.
	 */
	private final LinkedList<View> mLoadedViews = new LinkedList<View>();
	int mCurrentBufferIndex;
	int mCurrentAdapterIndex;
	private int mSideBuffer = 2;
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private final int mTouchSlop;
	private final int mMaximumVelocity;
	/**
	 * At rest the scroll x equals mCurrentScreen times the width.
	 */
	int mCurrentScreen;
	/**
	 * Target of a running snap, committed by computeScroll once the Scroller finishes;
	 * INVALID_SCREEN means no snap is pending.
	 */
	private int mNextScreen = INVALID_SCREEN;
	private boolean mFirstLayout = true;
	private ViewSwitchListener mViewSwitchListener;
	Adapter mAdapter;
	/**
	 * Only the sign matters: positive shifts the window forward and negative shifts it back.
	 */
	private int mLastScrollDirection;
	private ViewFlowDataObserver mDataSetObserver;
	private FlowIndicator mIndicator;
	/**
	 * Starts at -1 so the first orientation change always counts.
	 */
	private int mLastOrientation = -1;
	long timeSpan = 3000;
	private boolean mAutoFlow;
	/**
	 * Sends message 0 to advance the flow.
	 */
	private final ViewFlowAutoScrollHandler mHandler = new ViewFlowAutoScrollHandler(this);
	final ViewFlowLayoutListener orientationChangeListener = new ViewFlowLayoutListener(this);

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/** Buffer size on each side; also the count of real items the indicator draws. */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void enableAutoFlow() {
		mAutoFlow = true;
	}

	public void disableAutoFlow() {
		mAutoFlow = false;
	}

	public void startAutoFlowTimer() {
		// Cleared first, so at most one tick is pending.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, timeSpan);
	}

	public void stopAutoFlowTimer() {
		mHandler.removeMessages(0);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation != mLastOrientation) {
			mLastOrientation = newConfig.orientation;
			// The listener is added so its work waits for the layout in the new orientation.
			getViewTreeObserver().addOnGlobalLayoutListener(orientationChangeListener);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured with this view's own specs, so every page takes the full
			// width that screen offsets assume.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (mFirstLayout) {
			// A zero-length scroll that jumps to mCurrentScreen on the first measure.
			mScroller.startScroll(0, 0, mCurrentScreen * width, 0, 0);
			mFirstLayout = false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				// Pages sit side by side, so with equal widths child i starts at i times the
				// width.
				childLeft += childWidth;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return getChildCount() != 0 && handleTouch(ev, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return getChildCount() != 0 && handleTouch(ev, false);
	}

	/** Shared by intercept and touch: drags scroll the children, a tap reports an item click. */
	private boolean handleTouch(MotionEvent ev, boolean intercept) {
		// Created lazily and recycled in endTouch.
		if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) mScroller.abortAnimation();
			mLastMotionX = x;
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			// The auto flow pauses while a finger is down.
			stopAutoFlowTimer();
			// Interception declines the down so children still see the press, while onTouchEvent
			// claims it to keep receiving the gesture.
			return !intercept;
		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(x - mLastMotionX);
			if (xDiff > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				int scrollX = getScrollX();
				if (deltaX < 0 && scrollX > 0) {
					// Clamped at the left edge: with scroll x 30 and a delta of -50, the view
					// scrolls by only -30.
					scrollBy(Math.max(-scrollX, deltaX), 0);
				} else if (deltaX > 0) {
					// Room left is the last child's right edge minus the visible right edge.
					int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (availableToScroll > 0) scrollBy(Math.min(availableToScroll, deltaX), 0);
				}
				return true;
			}
			return !intercept;
		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				// A positive velocity is a rightward fling and goes to the previous screen; a
				// negative one goes to the next.
				if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
					snapToScreen(mCurrentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
					snapToScreen(mCurrentScreen + 1);
				} else {
					snapToDestination();
				}
			} else if (!intercept && mAdapter != null && mCurrentBufferIndex < mLoadedViews.size()) {
				performItemClick(mLoadedViews.get(mCurrentBufferIndex), mCurrentAdapterIndex,
						mAdapter.getItemId(mCurrentAdapterIndex));
			}
			endTouch();
			return mTouchState == TOUCH_STATE_SCROLLING || !intercept;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			endTouch();
			return false;
		}
		return false;
	}

	private void endTouch() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		mTouchState = TOUCH_STATE_REST;
		if (mAutoFlow) startAutoFlowTimer();
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// Turns the buffer offset into an offset over the whole adapter.
			int hPerceived = h + (mCurrentAdapterIndex - mCurrentBufferIndex) * getWidth();
			mIndicator.onScrolled(hPerceived, v, oldh, oldv);
		}
	}

	private void snapToDestination() {
		int screenWidth = getWidth();
		if (screenWidth == 0) return;
		// Rounds to the nearest screen: scroll x 160 at width 100 gives (160 + 50) / 100 = 2.
		snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
	}

	void snapToScreen(int whichScreen) {
		if (getChildCount() == 0) return;
		// The direction is recorded even if a snap is already running, and the new request is then
		// dropped.
		mLastScrollDirection = whichScreen - mCurrentScreen;
		if (!mScroller.isFinished()) return;
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		int newX = whichScreen * getWidth();
		int delta = newX - getScrollX();
		// The duration is 2 ms per pixel, so a 300 px snap takes 600 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			// Commits the snap only after the Scroller is done, then shifts the window.
			mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
			mNextScreen = INVALID_SCREEN;
			postViewSwitched(mLastScrollDirection);
		}
	}

	/** Scrolls at once to the child at indexInBuffer. */
	private void setVisibleView(int indexInBuffer, boolean uiThread) {
		mCurrentScreen = Math.max(0, Math.min(indexInBuffer, getChildCount() - 1));
		// Measured from the Scroller's current x, with zero duration, so the jump happens on the
		// next computeScroll.
		int dx = mCurrentScreen * getWidth() - mScroller.getCurrX();
		mScroller.startScroll(mScroller.getCurrX(), mScroller.getCurrY(), dx, 0, 0);
		if (dx == 0) {
			// With no distance no scroll change would fire, so the indicator is updated by hand.
			onScrollChanged(mScroller.getCurrX() + dx, mScroller.getCurrY(), mScroller.getCurrX() + dx, mScroller.getCurrY());
		}
		if (uiThread) invalidate(); else postInvalidate();
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mViewSwitchListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mDataSetObserver);
		mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new ViewFlowDataObserver(this);
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		// With no adapter or no items, no views are built.
		if (mAdapter == null || mAdapter.getCount() == 0) return;
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentAdapterIndex;
	}

	/** The indicator is told about every scroll and switch. */
	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	@Override
	public void setSelection(int position) {
		// Drops any pending snap, so computeScroll cannot commit a stale screen.
		mNextScreen = INVALID_SCREEN;
		mScroller.forceFinished(true);
		if (mAdapter == null || mAdapter.getCount() == 0) return;
		position = Math.max(position, 0);
		position = Math.min(position, mAdapter.getCount() - 1);
		ArrayList<View> recycleViews = new ArrayList<View>();
		// Every loaded view is detached and kept for reuse as a convertView.
		while (!mLoadedViews.isEmpty()) {
			View recycleView = mLoadedViews.remove();
			recycleViews.add(recycleView);
			detachViewFromParent(recycleView);
		}
		View currentView = makeAndAddView(position, true, recycleViews.isEmpty() ? null : recycleViews.remove(0));
		mLoadedViews.addLast(currentView);
		// Adds up to mSideBuffer views on each side. With a buffer of 2 and five items, position 0
		// loads items 0 to 2 at buffer index 0, and position 3 loads items 1 to 4 at buffer index
		// 2.
		for (int offset = 1; mSideBuffer - offset >= 0; offset++) {
			int leftIndex = position - offset;
			int rightIndex = position + offset;
			if (leftIndex >= 0) {
				mLoadedViews.addFirst(makeAndAddView(leftIndex, false, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
			}
			if (rightIndex < mAdapter.getCount()) {
				mLoadedViews.addLast(makeAndAddView(rightIndex, true, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
			}
		}
		mCurrentBufferIndex = mLoadedViews.indexOf(currentView);
		mCurrentAdapterIndex = position;
		// Views not reused are removed for good.
		for (View view : recycleViews) {
			removeDetachedView(view, false);
		}
		requestLayout();
		setVisibleView(mCurrentBufferIndex, false);
		notifySwitched();
	}

	/** Rebuilds the buffer around mCurrentAdapterIndex after the adapter's data changed. */
	void resetFocus() {
		mLoadedViews.clear();
		// Unlike setSelection, no views are reused here.
		removeAllViewsInLayout();
		if (mAdapter == null) return;
		int end = Math.min(mAdapter.getCount(), mCurrentAdapterIndex + mSideBuffer + 1);
		for (int i = Math.max(0, mCurrentAdapterIndex - mSideBuffer); i < end; i++) {
			mLoadedViews.addLast(makeAndAddView(i, true, null));
			if (i == mCurrentAdapterIndex) mCurrentBufferIndex = mLoadedViews.size() - 1;
		}
		requestLayout();
	}

	/** Moves the buffer one item in the scroll direction, recycling the view that falls out. */
	private void postViewSwitched(int direction) {
		if (direction == 0 || mAdapter == null) return;
		if (direction > 0) {
			mCurrentAdapterIndex++;
			mCurrentBufferIndex++;
			View recycleView = null;
			// The first view falls out once it lies more than mSideBuffer behind. With a buffer of
			// 2, moving from 2 to 3 drops item 0 and loads item 5 if it exists.
			if (mCurrentAdapterIndex > mSideBuffer) {
				recycleView = mLoadedViews.removeFirst();
				detachViewFromParent(recycleView);
				mCurrentBufferIndex--;
			}
			int newBufferIndex = mCurrentAdapterIndex + mSideBuffer;
			if (newBufferIndex < mAdapter.getCount()) {
				mLoadedViews.addLast(makeAndAddView(newBufferIndex, true, recycleView));
			} else if (recycleView != null) {
				removeDetachedView(recycleView, false);
			}
		} else {
			mCurrentAdapterIndex--;
			mCurrentBufferIndex--;
			View recycleView = null;
			// Going back, the last view is dropped only when more than mSideBuffer items follow
			// the current one.
			if (mAdapter.getCount() - 1 - mCurrentAdapterIndex > mSideBuffer) {
				recycleView = mLoadedViews.removeLast();
				detachViewFromParent(recycleView);
			}
			int newBufferIndex = mCurrentAdapterIndex - mSideBuffer;
			if (newBufferIndex > -1) {
				mLoadedViews.addFirst(makeAndAddView(newBufferIndex, false, recycleView));
				// Inserting at the front moves the current view one place right.
				mCurrentBufferIndex++;
			} else if (recycleView != null) {
				removeDetachedView(recycleView, false);
			}
		}
		requestLayout();
		// Jumps to the current child at once after the shift, so the page on screen does not move.
		setVisibleView(mCurrentBufferIndex, true);
		notifySwitched();
	}

	private void notifySwitched() {
		// Relies on the window holding the current view.
		View current = mLoadedViews.get(mCurrentBufferIndex);
		if (mIndicator != null) mIndicator.onSwitched(current, mCurrentAdapterIndex);
		if (mViewSwitchListener != null) mViewSwitchListener.onSwitched(current, mCurrentAdapterIndex);
	}

	private View makeAndAddView(int position, boolean addToEnd, View convertView) {
		View child = mAdapter.getView(position, convertView, this);
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// A view with no layout params gets full width and wrapped height.
			p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		}
		if (child == convertView) {
			// A returned convertView is reattached; otherwise the unused convertView is discarded
			// and the new view is added.
			attachViewToParent(child, addToEnd ? -1 : 0, p);
		} else {
			if (convertView != null) removeDetachedView(convertView, false);
			addViewInLayout(child, addToEnd ? -1 : 0, p, true);
		}
		return child;
	}
}
