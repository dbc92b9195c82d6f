package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.view.mainstub.FreeStockFragment;
import com.android.dazhihui.view.sub.FreeListAdapter;

/**
 * The watch list: a column header (name, price, and the column chosen by setType: change %,
 * change, or volume), shown on the quotes tab, above the list of the user's stocks.
 */
public class FreeStockLayout extends LinearLayout {
	private static final String[] LAST_COLUMN = { "涨幅", "涨跌", "成交量" };
	private final LinearLayout mHeader;
	private final TextView mLastColumn;
	private final ListView mList;
	private FreeListAdapter mDataAdapter;
	private FreeStockFragment mFragment;

	public FreeStockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new LinearLayout(context);
		mHeader.setBackgroundColor(Color.parseColor("#2b2f38"));
		addColumn("名称");
		addColumn("最新");
		mLastColumn = addColumn(LAST_COLUMN[0]);
		mList = new ListView(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private TextView addColumn(String title) {
		TextView column = new TextView(getContext());
		column.setText(title);
		column.setTextColor(Color.LTGRAY);
		column.setGravity(Gravity.CENTER);
		column.setPadding(0, 12, 0, 12);
		mHeader.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return column;
	}

	/** The list's adapter, shown until setAdapter gives another one. */
	public void setDataAdapter(FreeListAdapter adapter) {
		mDataAdapter = adapter;
		mList.setAdapter(adapter);
	}

	public void setFragment(FreeStockFragment fragment) {
		mFragment = fragment;
	}

	public void setAdapter(ListAdapter adapter) {
		mList.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mList.setOnItemClickListener(listener);
	}

	/** 0 shows the change in percent, 1 the change, 2 the volume in the last column. */
	public void setType(int type) {
		mLastColumn.setText(LAST_COLUMN[type]);
		if (mDataAdapter != null) {
			mDataAdapter.notifyDataSetChanged();
		}
	}

	public void addHeaderView() {
		mHeader.setVisibility(VISIBLE);
	}

	public void removeHeaderView() {
		mHeader.setVisibility(GONE);
	}
}
