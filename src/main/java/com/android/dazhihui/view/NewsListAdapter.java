/*
 * Backs the message center's news list. It holds a list of NewsVo items, replaced through
 * setNewsList, and builds each row from a recycled or newly inflated layout whose text views are
 * cached in a NewsViewHolder tag. Each row shows the title, the origin and a shortened time. The
 * title color marks an item as read either by its own shown flag or by RmsAdapter's read record.
 */
package com.android.dazhihui.view;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.vo.NewsVo;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NewsListAdapter extends BaseAdapter
{
	private List<NewsVo> newsList;
	final MessageCenterScreen screen;

	public NewsListAdapter(MessageCenterScreen messagecenterscreen)
	{
		screen = messagecenterscreen;
		newsList = new ArrayList<NewsVo>();
	}

	public int getCount()
	{
		// setNewsList may store null, so the count falls back to 0 instead of failing.
		if(newsList == null)
			return 0;
		else
			return newsList.size();
	}

	public Object getItem(int i)
	{
		return newsList.get(i);
	}

	public long getItemId(int i)
	{
		return (long)i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		String timeText;
		NewsViewHolder newsviewholder;
		View view1;
		if(view == null)
		{
			newsviewholder = new NewsViewHolder(this);
			view1 = LayoutInflater.from(screen).inflate(R.layout.ui_news_item, null);
			newsviewholder.timeView = (TextView)view1.findViewById(R.id.tv_time);
			newsviewholder.titleView = (TextView)view1.findViewById(R.id.tv_title);
			newsviewholder.originView = (TextView)view1.findViewById(R.id.tv_origin);
			// Storing the holder as the tag avoids repeated findViewById calls when ListView
			// passes this row back for reuse.
			view1.setTag(newsviewholder);
		} else
		{
			view1 = view;
			newsviewholder = (NewsViewHolder)view.getTag();
		}
		newsviewholder.titleView.setText(((NewsVo)newsList.get(i)).getTitle());
		timeText = ((NewsVo)newsList.get(i)).getTime();
		DateFormat dateformat;
		try
		{
			Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(timeText);
			// today's items show only the time, older ones only the date
			if(DateUtils.isToday(date.getTime()))
				dateformat = new SimpleDateFormat("HH:mm");
			else
				dateformat = new SimpleDateFormat("yyyy-MM-dd");
			timeText = dateformat.format(date);
		}
		catch(ParseException parseexception) { }
		newsviewholder.timeView.setText(timeText);
		newsviewholder.originView.setText(((NewsVo)newsList.get(i)).getOrigins());
		newsviewholder.originView.setVisibility(View.VISIBLE);
		if(((NewsVo)newsList.get(i)).hasShowd())
			newsviewholder.titleView.setTextColor(-5855578);
		else
			newsviewholder.titleView.setTextColor(-1315861);
		// This check runs after the shown-flag color and can only switch a title to the read
		// color, never back; items with a null id skip it.
		if(newsList.get(i) != null && ((NewsVo)newsList.get(i)).getId() != null && RmsAdapter.get().queryIsRead(1, ((NewsVo)newsList.get(i)).getId()))
			newsviewholder.titleView.setTextColor(-5855578);
		return view1;
	}

	public void setNewsList(List<NewsVo> list)
	{
		newsList = list;
		notifyDataSetChanged();
	}
}
