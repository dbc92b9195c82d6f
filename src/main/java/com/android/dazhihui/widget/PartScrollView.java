package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 部分可滑的 ScrollView. Touches that start inside the part rectangle (content coordinates, set with
 * setPartScrollPos) are left to the child drawn there, e.g. a chart cursor. With setHorCal(true)
 * a mostly horizontal drag is left to the children too. Every scroll is reported to the listener.
 */
public class PartScrollView extends ScrollView {

	public interface OnScrollListener {
		void scroll();
	}

	private OnScrollListener mListener;
	private RectF mPartRect;
	private boolean mHorCal;
	private boolean mInPart;
	private float mDownX, mDownY;
	private final int mTouchSlop;

	public PartScrollView(Context context) {
		this(context, null);
	}

	public PartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setListener(OnScrollListener listener) {
		mListener = listener;
	}

	/** Region (content coordinates) whose touches are not taken for scrolling. */
	public void setPartScrollPos(float x, float y, float w, float h) {
		mPartRect = new RectF(x, y, x + w, y + h);
	}

	/** true: drags that move more sideways than up or down are not taken for scrolling. */
	public void setHorCal(boolean horCal) {
		mHorCal = horCal;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mInPart = mPartRect != null && mPartRect.contains(ev.getX(), ev.getY() + getScrollY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (mInPart) return false;
			if (mHorCal) {
				float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
				if (dx > mTouchSlop && dx > dy) return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) mListener.scroll();
	}
}
