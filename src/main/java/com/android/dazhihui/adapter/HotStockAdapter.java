/*
 * Shows hot-stock value objects in a list view, one row per element with four text cells: name,
 * two value cells and a popularity cell. The constructor and refresh both swap a null list for an
 * empty one, so getCount, getItem and getView always have a list to read. refresh also calls
 * notifyDataSetChanged so the list redraws with the new data. Rows are recycled through a holder
 * kept as the view tag.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.HotStockVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class HotStockAdapter extends BaseAdapter {
	private List<HotStockVo> voList;
	private Context mAppContext;

	public HotStockAdapter(List<HotStockVo> voList, Context context) {
		// A null list becomes an empty one here, so getCount returns 0 instead of throwing.
		this.voList = voList;
		if (this.voList == null)
			this.voList = new ArrayList<HotStockVo>();
		this.mAppContext = context;
		
	}

	@Override
	public int getCount() {
		return voList.size();
	}
	@Override
	public Object getItem(int position) {
		return voList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotStockViewHolder viewHolder = null;
		// Inflate only when no recycled row is passed in; the holder caches the four lookups so
		// reused rows skip findViewById.
		if (convertView == null) {
			viewHolder = new HotStockViewHolder(this);
			convertView = LayoutInflater.from(mAppContext).inflate(
					R.layout.list_item_gzd, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_Name);
			viewHolder.codeView = (TextView) convertView
					.findViewById(R.id.tv_zx);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.tv_zf);
			viewHolder.changeView = (TextView) convertView
					.findViewById(R.id.tv_gzd);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotStockViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(voList.get(position).getName());
		viewHolder.codeView.setText(voList.get(position).getZx());
		viewHolder.priceView.setText(voList.get(position).getZf());
		// The popularity value is shown after a fixed text prefix; the element's colour goes to
		// the three value cells but never to the name.
		viewHolder.changeView.setText("热门度" + voList.get(position).getGzd());
		viewHolder.codeView.setTextColor(voList.get(position).getColor());
		viewHolder.priceView.setTextColor(voList.get(position).getColor());
		viewHolder.changeView.setTextColor(voList.get(position).getColor());

		return convertView;
	}


	public void refresh(List<HotStockVo> voList) {
		// Replaces the list reference rather than copying it, so later changes the caller makes to
		// the list show up on the next redraw.
		this.voList = voList;
		if (this.voList == null)
			this.voList = new ArrayList<HotStockVo>();
		notifyDataSetChanged();
	}
}
