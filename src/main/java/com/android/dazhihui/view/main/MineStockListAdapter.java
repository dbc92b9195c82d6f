/*
 * Backs the fragment's list with either stock news or activity items, never both: each setter
 * drops the other list, records the mode and refreshes the view. Count, item lookup and row
 * drawing all branch on that mode. Rows reuse a two-TextView holder kept in the view's tag; news
 * rows show a coloured stock name before the title and a type label before the time, activity rows
 * show title and summary plus reply and browse counts.
 */
package com.android.dazhihui.view.main;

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

class MineStockListAdapter extends BaseAdapter {
	public static final int MODE_NEWS = 0;
	public static final int MODE_HD = 1;
	/**
	 * Starts in MODE_NEWS with no list, so getCount is 0 until a setter runs.
	 */
	private int mode = MODE_NEWS;
	private List<JsonNewsItem> newsList;
	private List<JsonHDItem> hdList;

	public int getMode() {
		return mode;
	}
	
	public void setNewsList(List<JsonNewsItem> paramList) {
		hdList = null;
		newsList = paramList;
		mode = MODE_NEWS;
		this.notifyDataSetChanged();
	}

	public void setHdList(List<JsonHDItem> paramList) {
		newsList = null;
		hdList = paramList;
		mode = MODE_HD;
		this.notifyDataSetChanged();
	}
	final MineStockFragment fragment;

	public MineStockListAdapter(MineStockFragment fragment) {
		super();
		this.fragment = fragment;
	}
	

	@Override
	public int getCount() {
		// A mode whose list is null counts as empty, so no rows are drawn for it.
		return (mode == MODE_NEWS && newsList != null) ? newsList.size()
				: (mode == MODE_HD && hdList != null) ? hdList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end of the active list yield null instead of throwing.
		return (mode == MODE_NEWS && newsList != null && newsList.size() > position) ? newsList
				.get(position)
				: (mode == MODE_HD && hdList != null && hdList.size() > position) ? hdList
						.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineStockViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MineStockViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.ui_custom_stockitem,
					null);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(viewHolder);
		}
		// Read back from the tag on both paths, so fresh and recycled rows are handled alike.
		viewHolder = (MineStockViewHolder) convertView.getTag();
		if (mode == MODE_NEWS) {

			// Html.fromHtml renders the bracketed stock name in the given colour, followed by the
			// plain title.
			String title = "<font color='#DAA520'>["
					+ newsList.get(position).getStockname() + "]  </font>"
					+ newsList.get(position).getTitle();

			viewHolder.titleView.setText(Html.fromHtml(title));

			String type = newsList.get(position).getType();
			String typeStr = "";
			// Types "1" to "4" map to label strings; "5" and any other type leave typeStr empty.
			if (type.equals("1")) {
				typeStr = fragment.getResources().getString(R.string.news_xxdl);
			} else if (type.equals("2")) {
				typeStr = fragment.getResources().getString(R.string.news_yjbg);
			} else if (type.equals("3")) {
				typeStr = fragment.getResources().getString(R.string.news_gsxw);
			} else if (type.equals("4")) {
				typeStr = fragment.getResources().getString(R.string.news_gsgg);
			} else if (type.equals("5")) {
				typeStr = "";
			}

			// 新闻时间
			String timeStr = Functions.handleTimeFormat(newsList.get(position)
					.getOtime());
			// Type "5" shows the time alone; every other type, unknown ones included, gets
			// "[label] " first, e.g. type "2" gives "[" + news_yjbg text + "] " + time.
			if (!type.equals("5")) {
				viewHolder.timeView.setText("[" + typeStr + "] " + timeStr);
			} else {
				viewHolder.timeView.setText(timeStr);
			}

		} else if (mode == MODE_HD) {
			String title = hdList.get(position).getIp();
			String summary = hdList.get(position).getSummary();

			viewHolder.titleView.setText(title + "\n" + summary);

			// 回复数
			String recoverc = hdList.get(position).getRecoverc();
			// 访问数
			String browsec = hdList.get(position).getBrowsec();
			String timeStr1 = Functions.handleTimeFormat(hdList.get(position)
					.getOtime());

			// Built in order: recover label, ":", reply count, browse label, ":", browse count,
			// two spaces, then the formatted time.
			viewHolder.timeView.setText(fragment.getResources().getString(R.string.recover)
					+ ":"
					+ recoverc
					+ fragment.getResources().getString(R.string.browse)
					+ ":" + browsec + "  " + timeStr1);
		}

		return convertView;
	}
}
