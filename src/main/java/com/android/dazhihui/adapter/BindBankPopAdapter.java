/*
 * Adapter for the bind-bank-card popup that shows one plain TextView row per ProvinceCityVo. The
 * type given at construction picks which field is shown. Rows are built in code and reused through
 * convertView.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.ProvinceCityVo;

import java.util.List;

/**
 * Rows of the bind-bank-card popup list, one text row per entry: type 0 shows bank names, 1
 * province names, 2 city names.
 */
public class BindBankPopAdapter extends BaseAdapter {
	public static final int TYPE_BANK = 0;
	public static final int TYPE_PROVINCE = 1;
	public static final int TYPE_CITY = 2;

	private final Context mContext;
	private final List<?> mList;
	private final int mType;

	public BindBankPopAdapter(Context context, List<?> list, int type) {
		mContext = context;
		mList = list;
		mType = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(mContext);
			// Converts 12dp to pixels; for example, a density of 2.0 gives 24px on each side.
			int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// AbsListView.LayoutParams is used because the row becomes a direct child of the list.
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Every list element must be a ProvinceCityVo, or this cast throws ClassCastException.
		ProvinceCityVo vo = (ProvinceCityVo) mList.get(position);
		// Any type other than 0 or 1 shows the city name.
		row.setText(mType == TYPE_BANK ? vo.getBankName() : mType == TYPE_PROVINCE ? vo.getProvince() : vo.getcName());
		return row;
	}
}
