/*
 * Binds a list of NewsVo to ui_news_item rows for NewsMoreScreen. setNewsList replaces the list
 * and redraws. getView reuses rows through NewsMoreViewHolder, shortens each time to hours and
 * minutes for today or month and day otherwise, and colors titles by shown and read state.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NewsMoreAdapter extends BaseAdapter {
    private List<NewsVo> newsList = new ArrayList<NewsVo>();
    int tabIndex;
    final NewsMoreScreen screen;

    public NewsMoreAdapter(NewsMoreScreen screen) {
        this.screen = screen;
    }

    public void setNewsList(int tabIndex, List<NewsVo> newsList) {
        this.tabIndex = tabIndex;
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list view shows no rows instead of failing.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View moreView = null;
        NewsMoreViewHolder holder = null;
        if (convertView == null) {
            holder = new NewsMoreViewHolder(this);
            // Inflated without a parent, so layout parameters from the row's root are not applied
            // by the parent.
            moreView = LayoutInflater.from(screen).inflate(R.layout.ui_news_item, null);
            holder.timeView = (TextView) moreView.findViewById(R.id.tv_time);
            holder.titleView = (TextView) moreView.findViewById(R.id.tv_title);
            holder.originView = (TextView) moreView.findViewById(R.id.tv_origin);
            moreView.setTag(holder);
        } else {
            moreView = convertView;
        }
        holder = (NewsMoreViewHolder) moreView.getTag();
        holder.titleView.setText(newsList.get(position).getTitle());
        String strTime = newsList.get(position).getTime();
        // A time string that does not match yyyy-MM-dd HH:mm:ss is shown unchanged.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strTime);
            SimpleDateFormat formatTime = new SimpleDateFormat("MM-dd");
            if (DateUtils.isToday(date.getTime()))
                formatTime = new SimpleDateFormat("HH:mm");
            strTime = formatTime.format(date);
        } catch (ParseException e) {
        }
        holder.timeView.setText(strTime);
        // Both branches set a color because recycled rows would otherwise keep the color of the
        // row shown before.
        if (newsList.get(position).hasShowd()) {
            holder.titleView.setTextColor(0xffa6a6a6);
        } else {
            holder.titleView.setTextColor(0xffebebeb);
        }
        // 设置已读未读颜色
        if (newsList.get(position) != null && newsList.get(position).getId() != null) {
            if (RmsAdapter.get().queryIsRead(1, newsList.get(position).getId())) {
                // 已经读过
                holder.titleView.setTextColor(0xffa6a6a6);
            }
        }
        return moreView;
    }

}
