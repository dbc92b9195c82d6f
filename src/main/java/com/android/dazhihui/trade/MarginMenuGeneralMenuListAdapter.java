/*
 * Feeds the margin home grid: one cell per TradeMenuItem, showing the name from menuList and the
 * icon at the same index in iconList. Cells are inflated once and then reused, with their
 * ImageView and TextView cached in a MarginMenuListHolder stored as the view tag.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.trade.n.data.TradeMenuItem;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class MarginMenuGeneralMenuListAdapter extends BaseAdapter {
	private ArrayList<TradeMenuItem> menuList = null;
	private ArrayList<Drawable> iconList = null;
	private LayoutInflater mLayoutInflater = null;
	final MarginMenuGeneral general;
	/**
	 * Both lists are raw-typed and kept by reference; iconList must be at least as long as
	 * menuList, and the two are matched by position.
	 */
	public MarginMenuGeneralMenuListAdapter(MarginMenuGeneral general, ArrayList menuList, ArrayList iconList, Context context) {
		super();
		this.general = general;
		this.menuList = menuList;
		this.iconList = iconList;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarginMenuListHolder mHolder;
		// A new cell is inflated and its child views looked up only once; a recycled cell reuses
		// the holder kept in its tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.trade_menu_item, null);
			mHolder = new MarginMenuListHolder(MarginMenuGeneralMenuListAdapter.this);
			mHolder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			mHolder.label = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MarginMenuListHolder) convertView.getTag();
		}
		// Both fields are set on every call, because a recycled cell still shows its previous item
		// until they are.
		mHolder.icon.setBackgroundDrawable(iconList.get(position));
		mHolder.label.setText(menuList.get(position).getMenuName());
		return convertView;
	}

	
}
