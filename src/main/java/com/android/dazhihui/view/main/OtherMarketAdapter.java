/*
 * Grid adapter over a list of MarketVo that shows each market's name, shortened to four characters
 * plus "..." when longer. Count, item and id all come straight from the list by position. Each
 * tile's name view is cached in an OtherMarketHolder stored as the tile's tag.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.model.MarketVo;
import com.obravan.dazhihui.R;

import java.util.List;

/**
 * 其他市场
 * 
 */
class OtherMarketAdapter extends BaseAdapter {
    final OtherMarketFragment fragment;
    
	Context context;

	List<MarketVo> items;

	public OtherMarketAdapter(OtherMarketFragment fragment, Context context, List list) {
        this.fragment = fragment;
		this.context = context;
		this.items = list;
	}

	public MarketVo getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		// Requires a non-null list; with null this throws.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OtherMarketHolder holder;
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false keeps the item's layout params and
			// leaves attaching the view to the grid.
			convertView = LayoutInflater.from(context).inflate(R.layout.new_other_market_grid_item, parent, false);
			holder = new OtherMarketHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (OtherMarketHolder) convertView.getTag();
		}
		// A name longer than four characters is cut, so "ABCDEF" becomes "ABCD...", while a
		// four-character name shows whole. The result goes through fragment.textName, which is
		// overwritten on every bind.
		if (items.get(position).getName().length() > 4) {
			fragment.textName = items.get(position).getName().substring(0, 4) + "...";
		} else {
			fragment.textName = items.get(position).getName();
		}
		holder.nameView.setText(fragment.textName);
		return convertView;
	}
}
