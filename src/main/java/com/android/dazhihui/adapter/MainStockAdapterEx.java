/*
 * Shows stock rows where one selected row, by default the first, is drawn differently. The
 * selected row hides the three data cells, shows only the middle name cell and gets a black
 * background. Every other row shows the name, zx and a third cell and hides the middle name.
 * setSelected stores an in-range index but does not redraw, so the caller must call
 * notifyDataSetChanged. update does not change the index, so if the new list is shorter than the
 * index, no row is drawn as selected.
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

public class MainStockAdapterEx extends BaseAdapter {
	private List<MainScreenStockVo>mStockList;
	private Context context;
	private int index;
	public MainStockAdapterEx(List<MainScreenStockVo>stockList, Context context){
		mStockList = stockList;
		this.context = context;
		index = 0;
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
		MainStockExViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_main_list_item,
					null);
			holder = new MainStockExViewHolder(this);
			// The holder fields do not match their cells: priceView is the name cell, changeView
			// the zx cell, volumeView the zf cell and nameView the middle name cell.
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_stockName);
			holder.changeView = (TextView) convertView.findViewById(R.id.tv_zx);
			holder.volumeView = (TextView)convertView.findViewById(R.id.tv_zf);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name_mid);
			convertView.setTag(holder);
		} else {
			holder = (MainStockExViewHolder) convertView.getTag();
		}
		String stockName = mStockList.get(position).getStockName();
		// Both name cells get the same text, cut to five characters plus ".." when longer than
		// five.
		if(stockName != null && stockName.length() > 5){
			holder.priceView.setText(stockName.subSequence(0, 5) + "..");	
			holder.nameView.setText(stockName.subSequence(0, 5) + "..");		
		}else{
			holder.priceView.setText(stockName);
			holder.nameView.setText(stockName);
		}
		
		holder.changeView.setText(mStockList.get(position).getZx());
		holder.changeView.setTextColor(mStockList.get(position).getColor());
		// Type 2 rows show the liu count string in its own colour; others show zf in a fixed light
		// grey.
		if(mStockList.get(position).getType() == 2){
			holder.volumeView.setText(mStockList.get(position).getLiuCountStr());	
			holder.volumeView.setTextColor(mStockList.get(position).getLiuColor());
		}else{
			holder.volumeView.setText(mStockList.get(position).getZf());
			holder.volumeView.setTextColor(0xffc0c0c0);
		}
		// Both branches set every visibility and the background because recycled rows keep the
		// last row's state; colour 0 is fully transparent.
		if(position == index){
			holder.priceView.setVisibility(View.INVISIBLE);
			holder.changeView.setVisibility(View.INVISIBLE);
			holder.volumeView.setVisibility(View.INVISIBLE);
			holder.nameView.setVisibility(View.VISIBLE);
			
			convertView.setBackgroundColor(0xff000000);
		}else{
			holder.priceView.setVisibility(View.VISIBLE);
			holder.changeView.setVisibility(View.VISIBLE);
			holder.volumeView.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(0);
		}
		return convertView;
	}
	public void update(List<MainScreenStockVo>stockList){
		mStockList = stockList;
	}
	
	public void setSelected(int position){
		// Out-of-range positions, negative ones included, are ignored and the old selection stays.
		if(position >= 0 && position < mStockList.size()){
			index = position;
		}
	}
	public int getSelected(){
		return index;
	}
}
