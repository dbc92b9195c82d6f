/*
 * Supplies one text row per NodeVo to a futures list, showing each node's name; the list is held
 * by reference and replaced through setItems, with null turned into an empty list so size() and
 * get() never meet null.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.NodeVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

class FutureListAdapter extends BaseAdapter {
	final MyFutruesScreen screen;
	private List<NodeVo> items;

	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of failing.
	 */
	FutureListAdapter(MyFutruesScreen screen, List<NodeVo> items) {
		this.screen = screen;
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<NodeVo>();
		}
	}

	public void setItems(List<NodeVo> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<NodeVo>();
		}
		// Both notifications are sent: observers are told the data changed and also that the old
		// data set is invalid.
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycled rows keep their FutureViewHolder in the view tag, so findViewById runs once per
	 * inflated row; only the name text is rebound for each position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FutureViewHolder al = null;
		if (convertView != null) {
			al = (FutureViewHolder) convertView.getTag();
		} else {
			al = new FutureViewHolder(this);
			convertView = LayoutInflater.from(this.screen).inflate(
					R.layout.item_futruelist, null);
			al.textView = (TextView) convertView.findViewById(R.id.myTv);
			convertView.setTag(al);
		}
		al.textView.setText(this.items.get(position).getName());
		return convertView;
	}
}
