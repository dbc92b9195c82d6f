/*
 * Draws a pinned group header over an ExpandableListView. The header view is only stored, not
 * added as a child, so this class measures, lays out and draws it by hand. onLayout and every
 * scroll call configureHeaderView with the first visible flat position. That method asks the
 * adapter for a state, then hides the header, pins it at the top, or shifts it up and fades it.
 * dispatchDraw paints it over the rows, and onTouchEvent claims presses in its box for the header
 * click listener. The view is its own scroll listener, so another setOnScrollListener call would
 * replace it and stop the header updating.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with a pinned group header: the header view shows the group of the top row
 * and stays at the top while its children scroll; the next group's row pushes it up. A tap on the
 * pinned header goes to the header click listener.
 */
public class ExpandableListViewEx extends ExpandableListView implements AbsListView.OnScrollListener {

	/** Adapter side of the pinned header. */
	public interface PinnedExpandableListViewAdapter {
		/**
		 * The adapter returns this when no header should show for the top row.
		 */
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		/**
		 * The adapter returns this for a row near the end of a group, where the next group's row
		 * may push the header up.
		 */
		int PINNED_HEADER_PUSHED_UP = 2;

		/** One of the PINNED_HEADER_ states for the row at group/child (child -1: the group row). */
		int getPinnedHeaderState(int groupPosition, int childPosition);

		/** Fills the header for group/child; alpha 0..255 while it is pushed up. */
		void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);
	}

	/**
	 * The alpha of a fully shown header, handed to configurePinnedHeader.
	 */
	private static final int MAX_ALPHA = 255;
	private PinnedExpandableListViewAdapter mAdapter;
	private View mHeaderView;
	/**
	 * Written only by configureHeaderView. dispatchDraw and onTouchEvent both depend on it.
	 */
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	private View.OnClickListener mHeaderClickListener;
	private float mDownX, mDownY;

	public ExpandableListViewEx(Context context) {
		this(context, null);
	}

	public ExpandableListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers for scrolling so onScroll can reconfigure the header each time the list moves.
		setOnScrollListener(this);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) setFadingEdgeLength(0);
		requestLayout();
	}

	public void setOnPinnedHeaderClickLisenter(View.OnClickListener listener) {
		mHeaderClickListener = listener;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter without the pinned interface leaves mAdapter null, and configureHeaderView
		// then does nothing.
		mAdapter = adapter instanceof PinnedExpandableListViewAdapter ? (PinnedExpandableListViewAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is measured here with the list's own specs, since it is not a child the
			// list measures.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// The header is first reset to the top, then moved or hidden by configureHeaderView.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/** Shows, hides or pushes up the header for the row at flat position. */
	private void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null || getExpandableListAdapter() == null) return;
		// Converts the flat position to a packed one. The child part is -1 when the row is a group
		// row.
		long packed = getExpandableListPosition(position);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		// A negative group means the top row belongs to no group, so the header is hidden.
		if (group < 0) {
			mHeaderViewVisible = false;
			return;
		}
		switch (mAdapter.getPinnedHeaderState(group, child)) {
		case PinnedExpandableListViewAdapter.PINNED_HEADER_GONE:
			mHeaderViewVisible = false;
			break;
		case PinnedExpandableListViewAdapter.PINNED_HEADER_VISIBLE:
			mAdapter.configurePinnedHeader(mHeaderView, group, child, MAX_ALPHA);
			if (mHeaderView.getTop() != 0) mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			mHeaderViewVisible = true;
			break;
		case PinnedExpandableListViewAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// With no first child, bottom equals the header height, which keeps the header at y 0.
			int bottom = firstView != null ? firstView.getBottom() : mHeaderViewHeight;
			int y;
			int alpha;
			// With a 60px header and a first row ending at 20, y = -40 and alpha = 255 × 20 / 60 =
			// 85. The header slides up and fades as the row leaves.
			if (bottom < mHeaderViewHeight) {
				y = bottom - mHeaderViewHeight;
				alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
			} else {
				y = 0;
				alpha = MAX_ALPHA;
			}
			mAdapter.configurePinnedHeader(mHeaderView, group, child, alpha);
			// The header is laid out again only when its position changes.
			if (mHeaderView.getTop() != y) mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			mHeaderViewVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the rows so it covers whatever has scrolled beneath it.
		if (mHeaderViewVisible) drawChild(canvas, mHeaderView, getDrawingTime());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderViewVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				// A press inside the header box is consumed, so the row beneath starts no press or
				// scroll.
				if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight) return true;
				break;
			case MotionEvent.ACTION_UP:
				float x = ev.getX(), y = ev.getY();
				// Only a tap that both starts and ends inside the header box counts. The box is
				// checked as 0..width by 0..height from the list's top-left.
				if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight
						&& x <= mHeaderViewWidth && y <= mHeaderViewHeight) {
					if (mHeaderClickListener != null) mHeaderClickListener.onClick(mHeaderView);
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Called on every scroll, so the header follows the first visible row continuously.
		configureHeaderView(firstVisibleItem);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
