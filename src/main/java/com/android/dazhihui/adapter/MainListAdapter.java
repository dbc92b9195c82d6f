/*
 * Shows news items as rows with a title, a summary and a time. The title and summary are parsed as
 * HTML, so markup in the data is rendered and not shown as text. A null list becomes an empty one
 * both at construction and in setData. The title colour shows whether the item was already viewed.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.NewsVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class MainListAdapter extends BaseAdapter {
	private List<NewsVo>mDataList;
	private Context mContext;
	public MainListAdapter(List<NewsVo>dataList, Context context){
		mDataList = dataList;
		mContext = context;
		if(mDataList == null){
			mDataList = new ArrayList<NewsVo>();
		}
	}
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainListViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ui_mainscreen_listitem,
					null);
			holder = new MainListViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_item_content);
			holder.changeView = (TextView)convertView.findViewById(R.id.tv_item_time);
			convertView.setTag(holder);
		} else {
			holder = (MainListViewHolder) convertView.getTag();
		}
		NewsVo newsVo = mDataList.get(position);
		// Html.fromHtml runs on every bind, including recycled rows, so long content is parsed
		// again each time the row scrolls into view.
		holder.nameView.setText(Html.fromHtml(newsVo.getTitle()));
		holder.priceView.setText(Html.fromHtml(newsVo.getContent()));
		holder.changeView.setText(newsVo.getTime());
		// Viewed items get the darker grey title, and all others the lighter one.
		if(newsVo.hasShowd()){
			holder.nameView.setTextColor(0xffa6a6a6);
		}else{
			holder.nameView.setTextColor(0xffebebeb);
		}
		return convertView;
	}
	
	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the view to redraw.
	 */
	public void setData(List<NewsVo>dataList){
		mDataList = dataList;
		if(mDataList == null){
			mDataList = new ArrayList<NewsVo>();
		}
	}
}
