/*
 * A long press copies the row into a floating bitmap and hides the row. While dragFrom holds a
 * position, this view takes every touch event: ACTION_MOVE moves the bitmap, which dispatchDraw
 * paints over the children, and UP or CANCEL ends the drag. The listener only receives positions;
 * it must reorder the data itself.
 */
package com.pribevik.supportlib.widget.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序的列表：允许拖动时，长按一行即把它拿起，随手指上下移动，松手处的位置交给 DropListener，
 * 由其调整数据并刷新列表。
 */
public class DragSortListView extends ListView {

	/** 拖动结束：from 行被放到 to 的位置。 */
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private boolean dragEnabled;
	/**
	 * INVALID_POSITION means no drag is in progress; both touch methods branch on it.
	 */
	private int dragFrom = INVALID_POSITION;
	private Bitmap floatBitmap;
	private int floatTop;
	private int touchOffset;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return startDrag(view, position);
			}
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	/**
	 * Updated at the start of both touch methods, so startDrag, reached from the long-click during
	 * touch handling, sees the finger's latest y.
	 */
	private int lastY;

	private boolean startDrag(View row, int position) {
		// Returning false lets the long press go on to normal handling.
		if (!dragEnabled || dropListener == null) {
			return false;
		}
		dragFrom = position;
		row.setDrawingCacheEnabled(true);
		// The cache is copied because disabling the drawing cache on the next line releases it.
		floatBitmap = Bitmap.createBitmap(row.getDrawingCache());
		row.setDrawingCacheEnabled(false);
		// Keeps the finger on the same spot of the image. With the finger at y=130 and the row top
		// at 100 the offset is 30, so moving the finger to 200 puts the image top at 170.
		touchOffset = lastY - row.getTop();
		floatTop = row.getTop();
		row.setVisibility(INVISIBLE);
		invalidate();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		lastY = (int) ev.getY();
		// Once a drag starts, moves are intercepted so they reach onTouchEvent instead of the
		// rows.
		return dragFrom != INVALID_POSITION || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		lastY = (int) ev.getY();
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			floatTop = lastY - touchOffset;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// If the finger is outside the rows, a point above the list maps to the first visible
			// position and anything else to the last.
			int to = pointToPosition(getWidth() / 2, lastY);
			if (to == INVALID_POSITION) {
				to = lastY < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
			}
			int from = dragFrom;
			// Visibility is restored and the bitmap freed before the listener changes the data.
			stopDrag();
			// CANCEL, or dropping on the starting row, ends the drag without calling the listener.
			if (ev.getAction() == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from) {
				dropListener.drop(from, to);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void stopDrag() {
		// Every child is made visible because the row hidden in startDrag is not tracked.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(VISIBLE);
		}
		dragFrom = INVALID_POSITION;
		if (floatBitmap != null) {
			floatBitmap.recycle();
			floatBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatBitmap != null) {
			// Drawn at x=0 in list coordinates, after the children so it stays on top.
			canvas.drawBitmap(floatBitmap, 0, floatTop, null);
		}
	}
}
