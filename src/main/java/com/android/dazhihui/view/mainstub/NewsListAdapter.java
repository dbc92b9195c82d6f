/*
 * List adapter for the free-stock fragment's news. Each row shows the title, a shortened time and
 * "stock name(code)", and a tap opens the item through NewsItemClickListener. It keeps its own
 * list filled by copying references from setNewsList, so later changes to the caller's list do not
 * show. Rows reuse their views through a NewsViewHolder stored as the view's tag.
 */
package com.android.dazhihui.view.mainstub;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.news.JsonNewsItem;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class NewsListAdapter extends BaseAdapter {
	final FreeStockFragment freeStockFragment;
	/**
	 * This is only cleared and refilled in this adapter, never replaced, so listeners reading it
	 * see the current contents.
	 */
	ArrayList<JsonNewsItem> newsItems = new ArrayList<JsonNewsItem>();

	public NewsListAdapter(FreeStockFragment freeStockFragment) {
		super();
		this.freeStockFragment = freeStockFragment;
	}

	public void clear() {
		newsItems.clear();
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input leaves the list empty. Both paths notify so the view drops its old rows.
	 */
	public void setNewsList(ArrayList<JsonNewsItem> newsItems) {
		this.newsItems.clear();
		if (newsItems == null || newsItems.size() == 0) {
			notifyDataSetChanged();
			return ;
		}
		this.newsItems.addAll(newsItems);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return newsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder = null;
		// A fresh row gets the fragment's fontFace on all five text views once, at inflation.
		// Recycled rows keep it.
		if(convertView == null){
			holder = new NewsViewHolder(this);
			convertView = LayoutInflater.from(this.freeStockFragment.getActivity()).inflate(R.layout.ui_custom_stockitem_ht, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.timeView.setTypeface(this.freeStockFragment.fontFace);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.titleView.setTypeface(this.freeStockFragment.fontFace);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.contentView.setTypeface(this.freeStockFragment.fontFace);
			holder.originView = (TextView) convertView.findViewById(R.id.tv_origin);
			holder.originView.setTypeface(this.freeStockFragment.fontFace);
			holder.stockCodeView = (TextView) convertView.findViewById(R.id.tv_stockcode);
			holder.stockCodeView.setTypeface(this.freeStockFragment.fontFace);
			convertView.setTag(holder);
		}else{
			holder = (NewsViewHolder) convertView.getTag();
		}
		holder.titleView.setText(newsItems.get(position).getTitle());
		// otime is parsed as "yyyy-MM-dd HH:mm:ss". Today's items show "HH:mm" and older ones
		// "MM-dd HH:mm". Text that fails to parse is shown unchanged.
		String informationTime = newsItems.get(position).getOtime();
		try{
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(informationTime);
			DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			boolean today = DateUtils.isToday(d.getTime());
			if(today){
				format = new SimpleDateFormat("HH:mm");
				informationTime = format.format(d);
			}else{
				informationTime = format.format(d);
			}
		}catch(ParseException e){
		}
		holder.timeView.setText(informationTime);

		holder.stockCodeView.setVisibility(View.VISIBLE);
		// Set visible on every bind, because rows are recycled. The code is shown through
		// Functions.getRealCode, in parentheses after the stock name.
		holder.stockCodeView.setText(newsItems.get(position).getStockname()+"("+Functions.getRealCode(newsItems.get(position).getStockcode())+")");

		if(null != newsItems.get(position)){
			newsItems.get(position).getId();
		}
		// A new listener on each bind captures this row's position, so a recycled view opens the
		// item it now shows.
		convertView.setOnClickListener(new NewsItemClickListener(this, position));
		return convertView;
	}
}
