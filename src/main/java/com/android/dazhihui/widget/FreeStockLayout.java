package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.view.mainstub.FreeStockFragment;
import com.android.dazhihui.view.sub.FreeListAdapter;

/**
 * The watch list: a list of the user's stocks whose quotes tab has a column header
 * (name, price, and the column chosen by setType: change %, change, or volume).
 */
public class FreeStockLayout extends ListView {
	private static final String[] LAST_COLUMN = { "涨幅", "涨跌", "成交量" };
	private LinearLayout mHeader;
	private TextView mLastColumn;
	private boolean mHeaderAdded;
	private FreeListAdapter mDataAdapter;
	private FreeStockFragment mFragment;

	public FreeStockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new LinearLayout(context);
		mHeader.setBackgroundColor(Color.parseColor("#2b2f38"));
		addColumn("名称");
		addColumn("最新");
		mLastColumn = addColumn(LAST_COLUMN[0]);
		addHeaderView();
	}

	private TextView addColumn(String title) {
		TextView column = new TextView(getContext());
		column.setText(title);
		column.setTextColor(Color.LTGRAY);
		column.setGravity(Gravity.CENTER);
		column.setPadding(0, 12, 0, 12);
		mHeader.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return column;
	}

	public void setDataAdapter(FreeListAdapter adapter) {
		mDataAdapter = adapter;
	}

	public void setFragment(FreeStockFragment fragment) {
		mFragment = fragment;
	}

	/** 0 shows the change in percent, 1 the change, 2 the volume in the last column. */
	public void setType(int type) {
		mLastColumn.setText(LAST_COLUMN[type]);
		if (mDataAdapter != null) {
			mDataAdapter.notifyDataSetChanged();
		}
	}

	public void addHeaderView() {
		if (!mHeaderAdded) {
			addHeaderView(mHeader, null, false);
			mHeaderAdded = true;
		}
	}

	public void removeHeaderView() {
		if (mHeaderAdded) {
			removeHeaderView(mHeader);
			mHeaderAdded = false;
		}
	}
}
