package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list whose rows all use one item layout. The adapter inflates or
 * recycles the row and hands it to addDataToView, which fills it for the item at that position.
 */
public abstract class BaseDataAdapter extends BaseAdapter {
	protected final Context mContext;
	protected final LayoutInflater mInflater;
	protected List<?> mDataList = new ArrayList<Object>();
	private int mItemLayoutId;

	public BaseDataAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/** Fills row (the item view) with the data at position. */
	public abstract void addDataToView(int position, Object row);

	public void setItemLayout(int layoutId) {
		mItemLayoutId = layoutId;
	}

	public void setDataList(List<?> dataList) {
		mDataList = dataList != null ? dataList : new ArrayList<Object>();
		notifyDataSetChanged();
	}

	public List<?> getDataList() {
		return mDataList;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mItemLayoutId, parent, false);
		}
		addDataToView(position, convertView);
		return convertView;
	}
}
