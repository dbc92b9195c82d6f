/*
 * Builds a header row for a list: a locked first title cell and a strip of centred, single-line
 * title cells whose widths come from a widths array. Clicking a cell cycles its sort background
 * between descending and ascending, and resets the cell clicked before it. After setListView and
 * setCols have both run, onMeasure passes the strip's overflow beyond its container to the list as
 * its maximum horizontal scroll. The arrow setters look up images that setCols finds, so they must
 * not run before setCols.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

import java.util.HashMap;

public class DragTitleEx extends RelativeLayout implements
		View.OnClickListener, VHDragListView.DragTitle {

	private LayoutInflater mInflater;
	private WindowManager mWindowManager;
	private Display mDisplay;
	private DisplayMetrics mDisplayMetrics;

	private HashMap<Integer, String> mCols;
	private View mPrepSelectedView;
	private int mCellWidth = 65;
	private int mTotalWidth = 0;

	private ImageView mLeftArrow;
	private ImageView mRightArrow;
	private View mContent;
	private View mContainer;
	private VHDragListView mDragListView;
	private boolean isDesc = true;

	public DragTitleEx(Context context, String[] title_texts) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.ui_listview_title, this);
	}

	public DragTitleEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);

		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mDisplay = mWindowManager.getDefaultDisplay();
		mDisplayMetrics = new DisplayMetrics();
		mDisplay.getMetrics(mDisplayMetrics);
		// Converts the 65 dp cell width to pixels, e.g. a density of 1.5 gives 97 after the int
		// cast truncates 97.5.
		mCellWidth = (int) (mCellWidth * mDisplayMetrics.density);
		mInflater.inflate(R.layout.ui_listview_title, this);
	}

	public void setListView(VHDragListView listView) {
		this.mDragListView = listView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Skips the scroll limit until setListView and setCols have set these views.
		if (mDragListView == null || mContent == null || mContainer == null)
			return;
		// Overflow of the strip past its visible area, e.g. 800 - 480 = 320 px of scroll; a strip
		// that fits gives zero, not a negative limit.
		int diff = mContent.getMeasuredWidth() - mContainer.getMeasuredWidth();
		if (diff <= 0) {
			diff = 0;
		}
		mDragListView.setMaxScrollX(diff);
	}

	@Override
	public void setArrowLeftEnable(boolean enable) {
		mLeftArrow.setEnabled(enable);
	}

	@Override
	public void setArrowRightEnable(boolean enable) {
		mRightArrow.setEnabled(enable);
	}

	public void setCols(HashMap<Integer, String> titleMap, int[] widths) {
		this.mCols = titleMap;
		mLeftArrow = (ImageView) findViewById(R.id.arrow_left);
		mLeftArrow.setEnabled(false);
		mRightArrow = (ImageView) findViewById(R.id.arrow_right);
		mContent = findViewById(R.id.title_content);
		mContainer = findViewById(R.id.title_container);

		TextView v = (TextView) this.findViewById(R.id.title_lock);
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.title_content);
		ViewGroup.LayoutParams lp = ll.getLayoutParams();
		mTotalWidth = 0;
		// Starts at 1 because widths[0] belongs to the locked cell, e.g. {100, 80, 80} gives a
		// strip 160 wide.
		for (int i = 1; i < widths.length; i++) {
			mTotalWidth += widths[i];
		}
		lp.width = mTotalWidth;
		ll.setLayoutParams(lp);
		// Key 0 of the map is the locked column's title; keys 1 up to size - 1 fill the strip, and
		// each needs a matching widths entry.
		v.setText(mCols.get(0));
		lp = v.getLayoutParams();
		lp.width = widths[0];
		v.setLayoutParams(lp);

		for (int i = 1; i < mCols.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setWidth(widths[i]);
			tv.setText(mCols.get(i));
			// The column index stored here is what onClick reads back.
			tv.setTag(i);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xffffffff);
			tv.setSingleLine(true);
			ll.addView(tv);
		}
	}

	private void sortList(int index) {

	}

	public interface OnSortListener {
		void onSort(int col);
	}

	@Override
	public void onClick(View v) {
		// A repeat click on the same cell toggles the order; a click on a different cell starts it
		// at descending.
		if (mPrepSelectedView == v) {
			if (isDesc) {
				isDesc = false;
				v.setBackgroundResource(R.drawable.sort_asc);
			} else {
				isDesc = true;
				v.setBackgroundResource(R.drawable.sort_desc);
			}
		} else {
			isDesc = true;
			v.setBackgroundResource(R.drawable.sort_desc);
			if (mPrepSelectedView != null)
				mPrepSelectedView.setBackgroundResource(R.drawable.sort_default);
			mPrepSelectedView = v;
		}
		sortList((Integer) (v.getTag()));

	}

}
