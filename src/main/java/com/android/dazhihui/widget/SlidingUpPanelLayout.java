/*
 * Lays out a main content child and a sliding panel child, and lets the user drag, fling or tap
 * the panel between expanded, anchored and collapsed positions. onMeasure finds the panel at index
 * 1 and shortens the other children by mPanelHeight, and onLayout places the panel from
 * mSlideOffset and mSlideRange. The ViewDragHelper moves the panel during drags and settles it
 * through computeScroll. Its callback reports new tops to onPanelDragged, which turns them back
 * into mSlideOffset. mIsSlidingUp chooses whether the panel rises from the bottom or drops from
 * the top.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * 可上拉的面板布局. Child 0 is the main content, child 1 the sliding panel, of which mPanelHeight
 * px stay visible when collapsed. mSlideOffset runs from 0 (expanded) to 1 (collapsed); an optional
 * mAnchorPoint (fraction of mSlideRange) is a third resting place. Dragging is done by a
 * ViewDragHelper with SlidingPanelDragCallback; a tap on the panel toggles it.
 */
public class SlidingUpPanelLayout extends ViewGroup {
	private static final int DEFAULT_PANEL_HEIGHT = 68; // dp
	private static final int DEFAULT_MIN_FLING_VELOCITY = 400; // dp per second

	int mPanelHeight;
	boolean mIsSlidingUp = true;
	View mSlideableView;
	PanelState mSlideState = PanelState.COLLAPSED;
	float mSlideOffset;
	int mSlideRange;
	boolean mIsUnableToDrag;
	float mAnchorPoint = 0f;
	final ViewDragHelper mDragHelper;
	private boolean mFirstLayout = true;
	private float mInitialMotionX, mInitialMotionY;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Rounded dp-to-px conversion, e.g. at density 2: 68 * 2 + 0.5 = 136.5, giving 136.
		mPanelHeight = (int) (DEFAULT_PANEL_HEIGHT * density + 0.5f);
		// Sensitivity 0.5 makes the helper's touch slop twice the system value, so a drag must
		// travel further before it starts.
		mDragHelper = ViewDragHelper.create(this, 0.5f, new SlidingPanelDragCallback(this));
		mDragHelper.setMinVelocity(DEFAULT_MIN_FLING_VELOCITY * density);
	}

	/** Top of the panel when expanded. */
	int getSlidingTop() {
		if (mSlideableView != null) {
			// E.g. height 1000, no padding and a panel 800 tall give an expanded top of 200 when
			// sliding up.
			return mIsSlidingUp
					? getMeasuredHeight() - getPaddingBottom() - mSlideableView.getMeasuredHeight()
					: getPaddingTop();
		}
		// With no panel found yet, the expanded top falls back to the bottom of the padded area.
		return getMeasuredHeight() - getPaddingBottom();
	}

	void onPanelDragged(int newTop) {
		int topBound = getSlidingTop();
		// E.g. topBound 200, mSlideRange 800 - 136 = 664 and newTop 532 give (532 - 200) / 664 =
		// 0.5, halfway.
		mSlideOffset = mIsSlidingUp ? (float) (newTop - topBound) / mSlideRange
				: (float) (topBound - newTop) / mSlideRange;
	}

	void dispatchOnPanelExpanded(View panel) {
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	void dispatchOnPanelCollapsed(View panel) {
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	void dispatchOnPanelAnchored(View panel) {
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	/** Hides the main content while an opaque panel covers it completely. */
	void updateObscuredViewVisibility() {
		if (getChildCount() == 0) return;
		int left = 0, right = 0, top = 0, bottom = 0;
		// Only an opaque panel background counts; otherwise the bounds stay zero and only an empty
		// visible area counts as covered.
		if (mSlideableView != null && mSlideableView.getBackground() != null
				&& mSlideableView.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE) {
			left = mSlideableView.getLeft();
			right = mSlideableView.getRight();
			top = mSlideableView.getTop();
			bottom = mSlideableView.getBottom();
		}
		View child = getChildAt(0);
		// The content is clipped to the padded area before testing whether the panel's bounds
		// contain it.
		int childLeft = Math.max(getPaddingLeft(), child.getLeft());
		int childTop = Math.max(getPaddingTop(), child.getTop());
		int childRight = Math.min(getWidth() - getPaddingRight(), child.getRight());
		int childBottom = Math.min(getHeight() - getPaddingBottom(), child.getBottom());
		boolean covered = childLeft >= left && childTop >= top && childRight <= right && childBottom <= bottom;
		child.setVisibility(covered ? INVISIBLE : VISIBLE);
	}

	void setAllChildrenVisible() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only INVISIBLE children are changed, so GONE ones stay GONE.
			if (child.getVisibility() == INVISIBLE) child.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Makes the next layout place the panel from mSlideState again.
		mFirstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
		// Found again each measure; if the panel is GONE it stays null and touches fall back to
		// ViewGroup behaviour.
		mSlideableView = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (child.getVisibility() == GONE) continue;
			int height = layoutHeight;
			if (i == 1) {
				lp.slideable = true;
				mSlideableView = child;
			} else {
				// Non-panel children lose the visible panel strip, e.g. 1000 - 136 = 864, so the
				// collapsed panel does not cover them.
				height -= mPanelHeight;
			}
			int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
			int childHeightSpec;
			// WRAP_CONTENT is capped at the space left, MATCH_PARENT fills it, and a fixed height
			// is kept exactly.
			if (lp.height == LayoutParams.WRAP_CONTENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
			} else if (lp.height == LayoutParams.MATCH_PARENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			}
			child.measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int slidingTop = getSlidingTop();
		// Only the first layout after attach derives the offset from the state; later layouts keep
		// the offset set by dragging.
		if (mFirstLayout) {
			mSlideOffset = mSlideState == PanelState.EXPANDED ? 0f
					: mSlideState == PanelState.ANCHORED ? mAnchorPoint : 1f;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childHeight = child.getMeasuredHeight();
			// The panel can travel its own height minus the strip that stays visible.
			if (lp.slideable) mSlideRange = childHeight - mPanelHeight;
			int childTop;
			if (mIsSlidingUp) {
				// E.g. slidingTop 200, range 664 and offset 1 give top 864, leaving 136px of panel
				// showing at the bottom edge of 1000.
				childTop = lp.slideable ? slidingTop + (int) (mSlideRange * mSlideOffset) : getPaddingTop();
			} else {
				// Sliding down, the panel moves up as the offset grows and the content starts
				// below the panel strip.
				childTop = lp.slideable ? slidingTop - (int) (mSlideRange * mSlideOffset) : getPaddingTop() + mPanelHeight;
			}
			int childLeft = getPaddingLeft() + lp.leftMargin;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + childHeight);
		}
		if (mFirstLayout) updateObscuredViewVisibility();
		mFirstLayout = false;
	}

	private boolean isPanelUnder(int x, int y) {
		return mSlideableView != null && x >= mSlideableView.getLeft() && x < mSlideableView.getRight()
				&& y >= mSlideableView.getTop() && y < mSlideableView.getBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Once a drag has been refused, the rest of the gesture goes to the children until the
		// next ACTION_DOWN.
		if (mSlideableView == null || (mIsUnableToDrag && action != MotionEvent.ACTION_DOWN)) {
			mDragHelper.cancel();
			return super.onInterceptTouchEvent(ev);
		}
		// The gesture has ended, so any drag the helper was tracking is dropped.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mDragHelper.cancel();
			return false;
		}
		float x = ev.getX(), y = ev.getY();
		boolean interceptTap = false;
		if (action == MotionEvent.ACTION_DOWN) {
			mIsUnableToDrag = false;
			mInitialMotionX = x;
			mInitialMotionY = y;
			// Taking a down on the panel sends the rest of the gesture to onTouchEvent, where a
			// short tap toggles the panel.
			interceptTap = isPanelUnder((int) x, (int) y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			float adx = Math.abs(x - mInitialMotionX), ady = Math.abs(y - mInitialMotionY);
			// A sideways move, or one off the panel, is left to the children.
			if ((adx > mDragHelper.getTouchSlop() && adx > ady) || !isPanelUnder((int) x, (int) y)) {
				mDragHelper.cancel();
				mIsUnableToDrag = true;
				return false;
			}
		}
		// Intercepts once the helper has captured a drag, or at once for a down on the panel.
		return mDragHelper.shouldInterceptTouchEvent(ev) || interceptTap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mSlideableView == null) return super.onTouchEvent(ev);
		// Every event goes to the helper first, so drags and flings move the panel whatever the
		// tap test below decides.
		mDragHelper.processTouchEvent(ev);
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionX = x;
			mInitialMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
			float dx = x - mInitialMotionX, dy = y - mInitialMotionY;
			int slop = mDragHelper.getTouchSlop();
			// Compares squared distances to avoid a square root; e.g. with slop 16 the finger must
			// end within 16px of its start.
			if (dx * dx + dy * dy < slop * slop && isPanelUnder((int) x, (int) y)) {
				// A tap opens a collapsed panel (to the anchor if there is one) and closes an open one.
				smoothSlideTo(mSlideState == PanelState.COLLAPSED ? mAnchorPoint : 1f);
			}
			break;
		}
		return true;
	}

	private void smoothSlideTo(float slideOffset) {
		int topBound = getSlidingTop();
		// Turns the wanted offset into a panel top, the inverse of onPanelDragged.
		int y = mIsSlidingUp ? (int) (topBound + slideOffset * mSlideRange) : (int) (topBound - slideOffset * mSlideRange);
		if (mDragHelper.smoothSlideViewTo(mSlideableView, mSlideableView.getLeft(), y)) {
			// Children are made visible before the slide, so content hidden under an opaque panel
			// shows as the panel moves off it.
			setAllChildrenVisible();
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public void computeScroll() {
		// Advances the settle by one frame and asks for the next until the panel stops.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Keeps margins when the given params carry them, as onMeasure and onLayout read
		// leftMargin and rightMargin.
		return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * Margin layout params plus the slideable flag that onLayout uses to pick out the panel.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		/** Set on the panel child (index 1) when measured. */
		boolean slideable;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}
	}
}
