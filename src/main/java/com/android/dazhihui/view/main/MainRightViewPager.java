/*
 * A ViewPager that shares horizontal drags with a scrolling parent and mirrors its scroll position
 * onto an optional CircleFlowIndicator. onInterceptTouchEvent claims a move once it is mostly
 * horizontal and beyond the touch slop. For each move, onTouchEvent decides whether the parent may
 * intercept. Both methods share lastX and the sliding flags, and both reset them on up.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.dazhihui.widget.CircleFlowIndicator;

public class MainRightViewPager extends ViewPager{

	private int mTouchSlop;
	private CircleFlowIndicator mIndicator;

	/**
	 * x of the last event seen, updated by both touch methods.
	 */
	private float lastX;
	private boolean slidingLeft;
	private boolean slidingRight;
	private float mStartY;

	public MainRightViewPager(Context context) {
		super(context);
	}

	public MainRightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean intercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// A down event stops the parent from intercepting until up or cancel releases it.
			getParent().requestDisallowInterceptTouchEvent(true);
			mStartY = ev.getY();
			lastX = ev.getX();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			slidingLeft = false;
			slidingRight = false;
			lastX = ev.getX();
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Runs onTouchEvent's edge handling for every move that passes through interception.
			onTouchEvent(ev);
			float currentX = ev.getX();
			float currentY = ev.getY();
			int intX = (int) Math.abs(currentX - lastX);
			int intY = (int) Math.abs(currentY - mStartY);
			// mostly horizontal drag beyond the slop: take the gesture
			if (intX > mTouchSlop && intX > intY) {
				return true;
			}
		}
		}
		// Exceptions thrown by the superclass are caught here, leaving intercept false.
		try {
			intercept = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return intercept;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mIndicator != null) {
			mIndicator.onScrolled(l, getWidth());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = event.getX();
			break;
		}

		case MotionEvent.ACTION_UP: {
			getParent().requestDisallowInterceptTouchEvent(false);
			lastX = event.getX();
			slidingLeft = false;
			slidingRight = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// On the first page, a leftward move (x decreasing) keeps the parent out and sets
			// slidingRight until up; a rightward move lets the parent intercept.
			if (getCurrentItem() == 0) {
				if (lastX > event.getX() || slidingRight) {
					slidingRight = true;
					lastX = event.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else if (getCurrentItem() == getAdapter().getCount() - 1) {
				if (lastX < event.getX() || slidingLeft) {
					slidingLeft = true;
					lastX = event.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		}
		}
		try {
			super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		// Always reports the event as consumed, even when the superclass throws.
		return true;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
		if (mIndicator != null) {
			// For example, item 2 on a 400-pixel-wide pager reports an offset of 800.
			mIndicator.onScrolled(item * getWidth(), getWidth());
		}
	}

	public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
	}

}
