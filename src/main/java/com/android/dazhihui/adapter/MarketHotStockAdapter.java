/*
 * Shows hot stocks from StockInfo objects, one row per stock with its name, code, latest price and
 * change. getCount treats a null list as empty, but getItem and getView read the list directly, so
 * they are only called when the count is above zero. The code shown is the result of
 * Functions.getRealCode, not the raw value. Price and change share the stock's colour.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.pojo.StockInfo;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.List;

public class MarketHotStockAdapter extends BaseAdapter {
	private List<StockInfo> mList;
	private Context mContext;

	public MarketHotStockAdapter(Context mCxt, List<StockInfo> list) {
		this.mList = list;
		this.mContext = mCxt;
	}
	@Override
	public int getCount() {
		// Reports 0 for a null list, so the view asks for no rows and never reaches the unguarded
		// reads below.
		return (mList != null && mList.size() > 0) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketHotViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MarketHotViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.market_hotstock_item1, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.market_hotstock_item_codename);
			viewHolder.codeView = (TextView) convertView
					.findViewById(R.id.market_hotstock_item_code);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.market_hotstock_item_zxj);
			viewHolder.changeView = (TextView) convertView
					.findViewById(R.id.market_hotstock_item_zf);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MarketHotViewHolder) convertView.getTag();
		}
		String name = mList.get(position).getName();
		String code = Functions.getRealCode(mList.get(position).getCode());
		// Calls length on the name directly, so each StockInfo must have a non-null name; names
		// over five characters are cut to five plus "..".
		if (name.length() > 5) {
			name = name.substring(0, 5) + "..";
		}
		viewHolder.nameView.setText(name);
		viewHolder.codeView.setText(code);
		// The colour is set before the text in both cells; the same colour is used for price and
		// change.
		viewHolder.priceView.setTextColor(mList.get(position).getColor());
		viewHolder.priceView.setText(mList.get(position).getZxj());
		viewHolder.changeView.setTextColor(mList.get(position).getColor());
		viewHolder.changeView.setText(mList.get(position).getZf());
		return convertView;
	}

}//end of class
