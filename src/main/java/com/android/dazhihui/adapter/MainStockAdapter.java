/*
 * Shows stock rows with a name, a price cell and a third cell whose content depends on the
 * element's type. The constructor and update store the list as given. getCount calls size on it
 * directly, so the list must not be null. Only the price cell takes the element's colour.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MainScreenStockVo;
import com.obravan.dazhihui.R;

import java.util.List;

public class MainStockAdapter extends BaseAdapter {
	private List<MainScreenStockVo>mStockList;
	private Context context;
	public MainStockAdapter(List<MainScreenStockVo>stockList, Context context){
		mStockList = stockList;
		this.context = context;
	}
	@Override
	public int getCount() {
		return mStockList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainStockViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_list_item,
					null);
			holder = new MainStockViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_stockName);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_zx);
			holder.changeView = (TextView)convertView.findViewById(R.id.tv_zf);
			convertView.setTag(holder);
		} else {
			holder = (MainStockViewHolder) convertView.getTag();
		}
		String stockName = mStockList.get(position).getStockName();
		// Names longer than five characters keep the first five and add "..", so a seven-character
		// name shows as five plus two dots. A null name is passed through unchanged.
		if(stockName != null && stockName.length() > 5){
			holder.nameView.setText(stockName.subSequence(0, 5) + "..");			
		}else{
			holder.nameView.setText(stockName);
		}

		holder.priceView.setText(mStockList.get(position).getZx());
		// Type 2 elements show the liu count info in the third cell, and all other types show zf.
		if(mStockList.get(position).getType() == 2){
			holder.changeView.setText(mStockList.get(position).getLiuCountInfo());			
		}else{
			holder.changeView.setText(mStockList.get(position).getZf());	
		}
		holder.priceView.setTextColor(mStockList.get(position).getColor());
		return convertView;
	}
	/**
	 * Does not notify the view; the caller must call notifyDataSetChanged after swapping lists.
	 */
	public void update(List<MainScreenStockVo>stockList){
		mStockList = stockList;	
	}
}
