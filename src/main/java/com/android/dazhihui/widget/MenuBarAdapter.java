/*
 * Supplies the rows of a MenuBar's drop-down list from a list of MenuBarItem, each row built from
 * the ui_gw_menu layout with its TextView cached in a MenuItemHolder. Item ids are the positions.
 */
package com.android.dazhihui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

import java.util.List;

class MenuBarAdapter extends BaseAdapter {

	final MenuBar bar;

	LayoutInflater inflater;
	List<MenuBarItem> items;

	/**
	 * The raw list is stored as given and must hold MenuBarItem objects, since getView reads each
	 * element as one.
	 */
	public MenuBarAdapter(MenuBar bar, List items) {
		this.bar = bar;
		this.items = items;
		inflater = LayoutInflater.from(bar.mApplication);
	}

	public void setItems(List<MenuBarItem> list) {
		this.items = list;
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ui_gw_menu, null);
			holder = new MenuItemHolder(bar);
			holder.text = (TextView) convertView.findViewById(R.id.tv_ui_gw);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		// Names are trimmed before comparing and display; the name matching the svzjl string gets
		// the dip15 size, all others dip16, each pixel dimension divided by Globe.scal before it
		// is set.
		String cvnName = items.get(position).getName().trim();
		if (cvnName.equals(bar.mContext.getString(R.string.svzjl))) {
			holder.text.setTextSize(bar.mApplication.getResources().getDimension(R.dimen.dip15)
					/ Globe.scal);
		} else {
			holder.text.setTextSize(bar.mApplication.getResources().getDimension(R.dimen.dip16)
					/ Globe.scal);
		}
		holder.text.setText(cvnName);
		return convertView;
	}

}
