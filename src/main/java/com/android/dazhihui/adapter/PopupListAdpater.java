/*
 * Backs a popup list whose rows each show a title and carry an integer id. The constructor copies
 * the titles and the optional ids into DataHolder entries. getItemId and getView both expose that
 * id, so a click handler can read it from the position or from the row view.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindows ListView Adapter
 * 
 */
public class PopupListAdpater extends BaseAdapter {
	private Context mContext;
	private List<DataHolder> mData;
	private LayoutInflater mInflater;

	public PopupListAdpater(Context context, int[] ids, String[] titles) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mData = new ArrayList<DataHolder>();
		for (int i = 0; i < titles.length; i++) {
			DataHolder holder = new DataHolder();
			holder.title = titles[i];
			// Without an ids array, each entry's id is its index; for example, three titles give
			// ids 0, 1 and 2. When ids is given, it must be at least as long as titles.
			holder.id = (ids != null ? ids[i] : i);
			mData.add(holder);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public DataHolder getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mData.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_popup_list_item, null);
			holder = new TitleHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}
		DataHolder data = mData.get(position);
		holder.textView.setText(data.title);
		// The row view takes the entry's id, so a listener can tell rows apart through
		// View.getId().
		convertView.setId(data.id);
		return convertView;
	}

	/**
	 * 
	 * DataHolder:PopupListView Item Data Holder
	 * 
	 */
	public static class DataHolder {
		public int id;
		public String title;
	}
}
