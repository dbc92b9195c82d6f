/*
 * A ListView that records which row the finger went down on, and can swallow a touch event through
 * a flag. Its setAdapter overload accepts only adapters that also handle a checkbox click by row
 * position, and keeps a typed reference to them before passing them to the ListView.
 */
package com.android.dazhihui.trade.menulist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TreeListView extends ListView {
	private ITreeListAdapter mAdapter;
	private boolean clickCheckBox = false;
	private int mSelectedPos;

	public TreeListView(Context context) {
		super(context);
	}

	public TreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TreeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		System.out.println("onInterceptTouchEvent:" + ev.getAction());
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// pointToPosition gives -1 when the touch falls outside every row, which the check
			// below filters out.
			int itemnum = pointToPosition(x, y);
			int first = this.getFirstVisiblePosition();
			mSelectedPos = itemnum;
			if (mSelectedPos >= 0) {
				this.getChildAt(mSelectedPos - first);
			}
			break;
		default:
			break;
		}
		// Returning the superclass's answer leaves the ListView's own interception and scrolling
		// unchanged.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the flag is set, exactly one event is consumed and the flag is cleared, so the
		// following events reach the ListView again.
		if (clickCheckBox) {
			clickCheckBox = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * This is an overload beside ListView.setAdapter(ListAdapter), so the field is filled only
	 * when the caller's static type is ITreeListAdapter.
	 */
	public void setAdapter(ITreeListAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(adapter);

	}

	/**
	 * List adapter that can also toggle the checked state of the row at a given position.
	 */
	public interface ITreeListAdapter extends ListAdapter {

		public void clickCheckBox(int position);
	}

}
