package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obravan.dazhihui.R;

/**
 * 横竖都可拖动的表格列表. Vertical drags scroll the rows as usual; a mostly horizontal drag moves the
 * scrolling columns (R.id.item_content of every row, R.id.title_content of the title) together,
 * between 0 and the max scroll the title measured. The adapter is told the offset so rows bound
 * later line up, and the title's arrows show which way more columns are.
 */
public class VHDragListView extends ListView {

	/** Row side: binds new rows at the current column offset. */
	public interface DragAdapter extends ListAdapter {
		void modifyScrollDelta(int delta);
	}

	/** Title side: arrows enabled while more columns lie that way. */
	public interface DragTitle {
		void setArrowLeftEnable(boolean enable);

		void setArrowRightEnable(boolean enable);
	}

	private DragTitle mTitle;
	private int mMaxScrollX;
	private int mScrollX;
	private int mStartScrollX;
	private float mDownX, mDownY;
	private boolean mHorizontal;
	private final int mTouchSlop;

	public VHDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTitleContent(DragTitle title) {
		mTitle = title;
	}

	/** Set by the title once it has measured its columns. */
	public void setMaxScrollX(int maxScrollX) {
		mMaxScrollX = maxScrollX;
		if (mScrollX > maxScrollX) scrollColumns(maxScrollX);
		updateArrows();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mStartScrollX = mScrollX;
			mHorizontal = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
			if (dx > mTouchSlop && dx > dy) {
				mHorizontal = true;
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mHorizontal) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
				if (dx > mTouchSlop && dx > dy) {
					mHorizontal = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (!mHorizontal) return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollColumns(mStartScrollX - (int) (ev.getX() - mDownX));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHorizontal = false;
			break;
		}
		return true;
	}

	private void scrollColumns(int x) {
		mScrollX = Math.max(0, Math.min(mMaxScrollX, x));
		if (getAdapter() instanceof DragAdapter) ((DragAdapter) getAdapter()).modifyScrollDelta(mScrollX);
		for (int i = 0; i < getChildCount(); i++) {
			View content = getChildAt(i).findViewById(R.id.item_content);
			if (content != null) content.scrollTo(mScrollX, 0);
		}
		if (mTitle instanceof View) {
			View content = ((View) mTitle).findViewById(R.id.title_content);
			if (content != null) content.scrollTo(mScrollX, 0);
		}
		updateArrows();
	}

	private void updateArrows() {
		if (mTitle == null) return;
		mTitle.setArrowLeftEnable(mScrollX > 0);
		mTitle.setArrowRightEnable(mScrollX < mMaxScrollX);
	}
}
