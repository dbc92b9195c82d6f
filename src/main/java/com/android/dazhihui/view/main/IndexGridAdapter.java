/*
 * Grid adapter for index tiles whose data lives in the fragment. mGridItemList supplies
 * MainStockVo values once it has entries; until then, mGridItemNames supplies one placeholder name
 * per tile. getCount and getView make the same list-or-names choice, so the tile count and content
 * stay in step. Each tile is inflated once, and its views are cached in an IndexGridHolder stored
 * as the view's tag.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

class IndexGridAdapter extends BaseAdapter {
    final NewHSMarketFragment fragment;
    
    IndexGridAdapter(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public int getCount() {
		// The count is the list size when the list has entries, otherwise the number of names. For
		// example, a null or empty list with four names gives 4 tiles.
		if (fragment.mGridItemList != null) {
			if (fragment.mGridItemList.size() > 0)
				return fragment.mGridItemList.size();
			return fragment.mGridItemNames.length;
		}
		return fragment.mGridItemNames.length;
	}

	/**
	 * getItem and getItemId return fixed values; getView reads data by position instead.
	 */
	@Override
	public Object getItem(int arg1) {
		return null;
	}

	@Override
	public long getItemId(int arg1) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexGridHolder holder;
		if (convertView == null) {
			holder = new IndexGridHolder(this);
			View view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.home_common_index_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.indexName);
			holder.priceView = (TextView) view.findViewById(R.id.indexPrice);
			holder.zdView = (TextView) view.findViewById(R.id.indexZd);
			holder.zfView = (TextView) view.findViewById(R.id.indexZf);
			holder.hideView = view.findViewById(R.id.hideView);
			// hideView is made visible only when a tile is first created; a recycled tile keeps
			// its existing state.
			holder.hideView.setVisibility(View.VISIBLE);
			view.setTag(holder);
			convertView = view;
		} else
			holder = (IndexGridHolder) convertView.getTag();
		// In data mode, every field comes from the MainStockVo at this position. The index is in
		// range because getCount reports this same list's size.
		if (fragment.mGridItemList != null
				&& fragment.mGridItemList.size() > 0) {
			holder.nameView.setText(((MainStockVo) fragment.mGridItemList.get(position)).getStockName());
			holder.priceView.setText(((MainStockVo) fragment.mGridItemList.get(position)).getZx());
			holder.zdView.setText(((MainStockVo) fragment.mGridItemList.get(position)).getZd());
			holder.zfView.setText(((MainStockVo) fragment.mGridItemList.get(position)).getZf());
			holder.priceView.setTextColor(((MainStockVo) fragment.mGridItemList.get(position)).getColor());

			// The name's background is chosen by comparing the item's colour with one fixed value:
			// a match gives one background, and any other colour gives the second.
			if (((MainStockVo) fragment.mGridItemList.get(position)).getColor() == -11753174) {
				holder.nameView.setBackgroundColor(-14781925);
			} else {
				holder.nameView.setBackgroundColor(-7069139);
			}
		} else {
			// Only the name is set here; the price and change views are left as they are.
			holder.nameView.setText(fragment.mGridItemNames[position]);
		}
		return convertView;
	}
}
