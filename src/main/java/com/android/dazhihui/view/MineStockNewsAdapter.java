/*
 * Feeds a list view with stock news items or HD items, one kind at a time: setNewsList and
 * setHdList each clear the other list, set mode to 0 or 1 and notify the view. getCount, getItem
 * and getView all branch on mode, so the screen must read the same mode to know which list a
 * position belongs to. Both kinds of row use one layout with a title line and a time line.
 */
package com.android.dazhihui.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.vo.news.JsonNewsItem;
import com.obravan.dazhihui.R;

import java.util.List;

class MineStockNewsAdapter extends BaseAdapter
{
	final MineStockScreen screen;
	/**
	 * 0 shows newsList and 1 shows hdList.
	 */
	private int mode = 0;
	private List<JsonNewsItem> newsList;
	private List<JsonHDItem> hdList;

	public MineStockNewsAdapter(MineStockScreen mineStockScreen) {
		super();
		this.screen = mineStockScreen;
	}

	public int getMode() {
		return this.mode;
	}

	public void setNewsList(List<JsonNewsItem> list) {
		this.hdList = null;
		this.newsList = list;
		this.mode = 0;
		notifyDataSetChanged();
	}

	public void setHdList(List<JsonHDItem> list) {
		this.newsList = null;
		this.hdList = list;
		this.mode = 1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list for the current mode gives a count of 0, so the view is empty until data is
		// set.
		return (this.mode == 0 && this.newsList != null) ? this.newsList.size() : ((this.mode == 1 && this.hdList != null) ? this.hdList.size() : 0);
	}

	@Override
	public Object getItem(int position)
	{
		// A position out of range, or a null list, gives null instead of an exception.
		return (this.mode == 0 && this.newsList != null && this.newsList.size() > position) ? this.newsList.get(position) : ((this.mode == 1 && this.hdList != null && this.hdList.size() > position) ? this.hdList.get(position) : null);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String type;
		if (convertView == null)
		{
			MineStockNewsViewHolder holder = new MineStockNewsViewHolder(this);
			convertView = LayoutInflater.from(this.screen.getApplicationContext()).inflate(R.layout.ui_custom_stockitem, null);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag for both new and recycled rows.
		MineStockNewsViewHolder holder = (MineStockNewsViewHolder) convertView.getTag();
		if (mode == 0) {
			// The stock name appears in brackets, in colour #DAA520, before the plain title, as in
			// "[name]  title".
			String titleHtml = new StringBuilder("<font color='#DAA520'>").append("[").append(newsList.get(position).getStockname()).append("]  ").append("</font>").append(newsList.get(position).getTitle()).toString();
			holder.title.setText(Html.fromHtml(titleHtml));
			type =  newsList.get(position).getType();
			String newsType = "";
			// Types "1" to "4" each map to a label; any other type leaves newsType empty.
			if (type.equals("1")) {
				newsType = this.screen.getResources().getString(R.string.news_xxdl);
			} else if (type.equals("2")) {
				newsType = this.screen.getResources().getString(R.string.news_yjbg);
			} else if (type.equals("3")) {
				newsType = this.screen.getResources().getString(R.string.news_gsxw);
			} else if (type.equals("4")) {
				newsType = this.screen.getResources().getString(R.string.news_gsgg);
			}
			String time = Functions.handleTimeFormat(newsList.get(position).getOtime());
			// Type "5" shows only the time; other types put the label first, so type "2" gives
			// "[label] time" and an unknown type gives "[] time".
			if (!type.equals("5"))
				holder.time.setText(new StringBuilder("[").append(newsType).append("] ").append(time).toString());
			else
				holder.time.setText(time);
		} else {
			if (mode == 1) {
				String title = hdList.get(position).getIp();
				String content = hdList.get(position).getSummary();
				// String.valueOf turns a null ip into the text "null"; the summary goes on a
				// second line.
				holder.title.setText(new StringBuilder(String.valueOf(title)).append("\n").append(content).toString());
				String star = hdList.get(position).getRecoverc();
				String browse = hdList.get(position).getBrowsec();
				String time = Functions.handleTimeFormat(hdList.get(position).getOtime());
				// The time line reads: recover label, colon, star count, browse label, colon,
				// browse count, two spaces, formatted time.
				holder.time.setText(new StringBuilder(this.screen.getApplicationContext().getResources().getString(R.string.recover)).append(":").append(star).
						append(this.screen.getApplicationContext().getResources().getString(R.string.browse)).append(":").append(browse).append("  ").append(time).toString());
			}
		}
		return convertView;
	}
}
