/*
 * Lists maps in two-text rows, filled from the keys "1036" and "1037" of each map. Both texts of
 * the selected position are painted in the highlight color. The selected index starts at -1,
 * meaning no row, and setSelectPosition only stores it.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

import java.util.List;
import java.util.Map;

public class TradeStockListAdapter extends BaseAdapter {

	private List<Map<String, Object>> mMenuList = null;
	private LayoutInflater mLayoutInflater = null;
	private int selectPosition = -1;

	public TradeStockListAdapter(List<Map<String, Object>> mDataList, Context context) {
		this.mMenuList = mDataList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mMenuList.size();
	}

	public Object getItem(int position) {
		return mMenuList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int i, View view, ViewGroup parent) {
		TwoTextHolder holder = null;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.trade_stocklist_item_layout, null);
			holder = new TwoTextHolder();

			holder.titleView = (TextView) view.findViewById(R.id.trade_stocklist_stockCode);
			holder.contentView = (TextView) view.findViewById(R.id.trade_stocklist_stockName);
			view.setTag(holder);
		} else {
			holder = (TwoTextHolder) view.getTag();
		}

		// Each map must hold both keys with non-null values, since toString is called on whatever
		// get returns; a missing key throws NullPointerException.
		holder.titleView.setText(mMenuList.get(i).get("1036").toString());
		holder.contentView.setText(mMenuList.get(i).get("1037").toString());

		// Both branches set the colors, so a recycled row loses an earlier highlight.
		if (i == selectPosition) {
			holder.titleView.setTextColor(Color.parseColor("#0098fc"));
			holder.contentView.setTextColor(Color.parseColor("#0098fc"));

		} else {
			holder.titleView.setTextColor(Color.WHITE);
			holder.contentView.setTextColor(Color.WHITE);

		}
		return view;
	}

	/**
	 * Does not redraw; call notifyDataSetChanged afterwards to show the new selection.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

}
