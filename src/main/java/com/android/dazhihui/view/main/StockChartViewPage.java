/*
 * ViewPager that decides which touches its parent may take. While mProcess is true,
 * onInterceptTouchEvent mirrors each event into onTouchEvent and claims mostly horizontal moves.
 * Up or cancel clears mProcess and posts a message to ProcessFlagHandler 600 ms later.
 * onTouchEvent keeps the parent from taking a swipe on the first or last page that heads toward
 * the other pages.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 图形分析左右滑动控件
 * 
 */
public class StockChartViewPage extends ViewPager {
	/**
	 * While this is false, onInterceptTouchEvent returns true without other work, so children get
	 * no events and each one goes to this view's onTouchEvent.
	 */
	boolean mProcess = true;
	private int mTouchSlop;
	private Handler mHandler;
	private float mStartY;
	private float lastX;
	private boolean slidingLeft;
	private boolean slidingRight;

	public StockChartViewPage(Context context) {
		super(context);
		mHandler = new ProcessFlagHandler(this);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

	}

	public StockChartViewPage(Context context, AttributeSet attr) {
		super(context, attr);
		mHandler = new ProcessFlagHandler(this);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean result = true;
		if (mProcess) {
			Log.d("StockView", ev.getAction() + "");
			int iev = ev.getAction();
			switch (iev) {
			case MotionEvent.ACTION_DOWN:
				// Passing the event to onTouchEvent here keeps lastX and the edge flags current
				// even when a child then handles the gesture.
				onTouchEvent(ev);
				getParent().requestDisallowInterceptTouchEvent(true);
				mStartY = ev.getY();
				lastX = ev.getX();
				result = super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchEvent(ev);
				// 如果是滑动就设置true
				float x = ev.getX();
				float y = ev.getY();
				// 滑动距离
				int xDiff = (int) Math.abs(x - lastX);
				int yDiff = (int) Math.abs(y - mStartY);
				// Intercepts only when horizontal travel since lastX exceeds both the touch slop
				// and the vertical travel since the down point. E.g. with slop 16, dx 30 and dy 10
				// intercepts, but dx 30 and dy 40 does not.
				if (xDiff > mTouchSlop && xDiff > yDiff) {
					result = true;
				} else {
					result = super.onInterceptTouchEvent(ev);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.slidingRight = false;
				this.slidingLeft = false;
				lastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(false);
				mHandler.sendMessageDelayed(Message.obtain(), 600);
				mProcess = false;
				result = super.onInterceptTouchEvent(ev);
				break;
			default:
				result = super.onInterceptTouchEvent(ev);
			}
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:

			// On the first page, a move with decreasing x keeps the parent out, and once
			// slidingRight is set it stays set until release. A move with increasing x lets the
			// parent intercept instead; the last page mirrors this.
			if (getCurrentItem() == 0) {

				if (lastX > ev.getX() || slidingRight) {
					slidingRight = true;
					lastX = ev.getX();
					getParent().requestDisallowInterceptTouchEvent(true);

				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
			} else if (getCurrentItem() == (getAdapter().getCount() - 1)) {
				if (lastX < ev.getX() || slidingLeft) {
					slidingLeft = true;
					lastX = ev.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
			}

			break;
		case MotionEvent.ACTION_CANCEL:

			mHandler.sendMessageDelayed(Message.obtain(), 600);
			mProcess = false;
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			mHandler.sendMessageDelayed(Message.obtain(), 600);
			mProcess = false;
			lastX = ev.getX();

			slidingLeft = false;
			slidingRight = false;
			break;
		}

		// Exceptions from ViewPager's own handling are swallowed, and the event is always reported
		// as consumed.
		try {
			super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			// don't do anything
		} catch (ArrayIndexOutOfBoundsException ex) {
			// don't do anything
		}
		return true;
	}

}
