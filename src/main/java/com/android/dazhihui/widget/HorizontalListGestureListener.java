/*
 * Turns gesture callbacks into HorizontalListView actions: down and fling go to the view's own
 * handlers, a scroll adds its distance to the pending offset mNextX and requests layout, and a
 * confirmed tap finds the child under the touch point and reports its adapter position to the
 * click and select listeners.
 */
package com.android.dazhihui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalListGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// mNextX is changed under the list view's lock, the same monitor the data observer takes
		// when setting mDataChanged.
		synchronized (listView) {
			listView.mNextX += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Rect viewRect = new Rect();
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			if (viewRect.contains((int) e.getX(), (int) e.getY())) {
				if (listView.mOnItemClicked != null) {
					// Child i maps to adapter position mLeftViewIndex + 1 + i; e.g. with
					// mLeftViewIndex 4, the third child (i = 2) is position 7.
					listView.mOnItemClicked.onItemClick(listView, child,
							listView.mLeftViewIndex + 1 + i,
							listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
				}
				if (listView.mOnItemSelected != null) {
					listView.mOnItemSelected.onItemSelected(listView, child,
							listView.mLeftViewIndex + 1 + i,
							listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
				}
				// Only the first child containing the point is reported.
				break;
			}
		}
		return true;
	}
}
