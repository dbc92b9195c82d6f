/*
 * A list for nested scrolling that stops its parent from intercepting touches while it can still
 * scroll itself. It hands the gesture back for horizontal drags, or when it is already at the top
 * or bottom edge in the drag direction. On down it records the touch point, and each move is
 * compared with that point to decide which view should scroll.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView {
	/**
	 * Point of the last ACTION_DOWN; moves are measured from it, not from the previous move.
	 */
	float lastX;
	float lastY;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 禁止父控件拦截该控件的触摸事件
			this.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		getLastVisiblePosition();
		getCount();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ListView滑动不受父控件的影响
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// A drag is horizontal when dx > dy. For example, from (100,200) to (130,210), dx is
			// 30 and dy is 10, so the parent may intercept.
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);

			if (dx > dy) {
				// 水平滑动
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			} else {
				// 垂直或斜着滑动，询问父控件处理
				if (this.getChildCount() == 0) {
					// 没有子控件，由父控件处理
					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				} else if (getLastVisiblePosition() == (getCount() - 1)
						&& y - lastY < 0) {
					// 判断滑动到底部，且继续上滑,询问父控件处理
					View child = getChildAt(getChildCount() - 1);
					int t = child.getTop();
					int h = child.getHeight();
					// The bottom is reached when the last child's bottom lies within 1 px of the
					// list height; a further upward drag (y decreasing) then goes to the parent.
					if (t + h <= getHeight() + 1) {
						// 已到底部
						getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
					getParent().requestDisallowInterceptTouchEvent(true);
					break;
				} else if (getFirstVisiblePosition() == 0 && y - lastY > 0) {
					// 判断滑动到顶部，且执行下滑,询问父控件处理
					View child = getChildAt(0);
					int t = child.getTop();
					// The top is reached when the first child's top is at or below 0; a further
					// downward drag then goes to the parent.
					if (t >= 0) {
						// 已到顶部
						getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
					getParent().requestDisallowInterceptTouchEvent(true);
					break;
				}
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			}
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		super.onTouchEvent(ev);
		// Always reports the event as consumed, whatever the superclass returns.
		return true;
	}
}
