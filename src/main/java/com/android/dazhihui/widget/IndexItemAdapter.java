/*
 * Supplies the rows of a HomeIndexView's index list, each built from the home_common_index_item
 * layout and cached in an IndexItemHolder. When dataList has entries, rows show each
 * MainScreenStockVo's name, figures and colour; otherwise they show only names from detailNames
 * for the current mType. mType also decides divider and column visibility.
 */
package com.android.dazhihui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MainScreenStockVo;
import com.obravan.dazhihui.R;

class IndexItemAdapter extends BaseAdapter {

	final HomeIndexView homeIndexView;

	IndexItemAdapter(HomeIndexView homeIndexView) {
		this.homeIndexView = homeIndexView;
	}

	@Override
	public int getCount() {
		// A null or empty dataList falls back to the detailNames row for mType, so the list keeps
		// name-only rows while there is no data.
		if (homeIndexView.dataList != null && homeIndexView.dataList.size() > 0) {
			return homeIndexView.dataList.size();
		} else {
			return homeIndexView.detailNames[homeIndexView.mType].length;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexItemHolder holder = null;
		if (convertView == null) {
			holder = new IndexItemHolder(this);
			convertView = LayoutInflater.from(homeIndexView.mContext).inflate(
					R.layout.home_common_index_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.indexName);
			holder.priceView = (TextView) convertView.findViewById(R.id.indexPrice);
			holder.changeView = (TextView) convertView.findViewById(R.id.indexZd);
			holder.amplitudeView = (TextView) convertView.findViewById(R.id.indexZf);
			holder.divider = convertView.findViewById(R.id.hideView);
			convertView.setTag(holder);
		} else {
			holder = (IndexItemHolder) convertView.getTag();
		}
		// Divider rules by mType: type 0 keeps the divider's space but hides it from position 3
		// on, type 1 removes it, type 2 shows it and removes the change column, any other type
		// shows it.
		if (homeIndexView.mType == 0) {
			if (position >= 3) {
				holder.divider.setVisibility(View.INVISIBLE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		} else if (homeIndexView.mType == 1) {
			holder.divider.setVisibility(View.GONE);
		} else if (homeIndexView.mType == 2) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.changeView.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (homeIndexView.dataList != null && homeIndexView.dataList.size() > 0) {
			holder.nameView.setText(((MainScreenStockVo) homeIndexView.dataList.get(position)).getStockName());
			// For type 0, rows from position 3 show getZf in the price column instead of getZx;
			// e.g. position 2 shows getZx, position 3 getZf.
			if (homeIndexView.mType == 0 && position >= 3) {
				holder.priceView.setText(((MainScreenStockVo) homeIndexView.dataList.get(position)).getZf());
			} else {
				holder.priceView.setText(((MainScreenStockVo) homeIndexView.dataList.get(position)).getZx());
			}
			holder.changeView.setText(((MainScreenStockVo) homeIndexView.dataList.get(position)).getZd());
			holder.amplitudeView.setText(((MainScreenStockVo) homeIndexView.dataList.get(position)).getZf());
			holder.priceView.setTextColor(((MainScreenStockVo) homeIndexView.dataList.get(position)).getColor());
			holder.changeView.setTextColor(((MainScreenStockVo) homeIndexView.dataList.get(position)).getColor());
			holder.amplitudeView.setTextColor(((MainScreenStockVo) homeIndexView.dataList.get(position)).getColor());
		} else {
			// Only the name is set here; getCount took its count from this same detailNames row,
			// so position stays in range.
			holder.nameView.setText(homeIndexView.detailNames[homeIndexView.mType][position]);
		}
		homeIndexView.invalidate();
		return convertView;
	}

}
