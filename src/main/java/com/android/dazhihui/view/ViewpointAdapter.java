/*
 * Shows at most three news items in the home page's viewpoint block, each with a title and a short
 * time. setData stores the list and maps the category to a display label. The category is later
 * passed as the page title by ViewpointItemClickListener when a row is opened.
 */
package com.android.dazhihui.view;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.NewsVo;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 首页上-观点聚焦适配器
 */
class ViewpointAdapter extends BaseAdapter {
    String category;
    private boolean compact = false;
    final HomePageNewsFragment fragment;
    List<NewsVo> newsList;

    ViewpointAdapter(HomePageNewsFragment homePageNewsFragment) {
        this.fragment = homePageNewsFragment;
    }

    /**
     * The category is compared ignoring case. 当日股票推荐 becomes 个股聚焦, 交易所报告 becomes 行业研究, and any
     * other value, including null, is kept.
     */
    public void setData(List<NewsVo> list, String category) {
        this.newsList = list;
        if (category != null && category.equalsIgnoreCase("当日股票推荐")) {
            category = "个股聚焦";
        } else if (category != null && category.equalsIgnoreCase("交易所报告")) {
            category = "行业研究";
        }
        this.category = category;
        notifyDataSetChanged();
    }

    public void setCompact(boolean value) {
        this.compact = value;
    }

    /**
     * Longer lists are cut to their first three entries.
     */
    public int getCount() {
        if (this.newsList == null) {
            return 0;
        }
        if (this.newsList.size() > 3) {
            return 3;
        }
        return this.newsList.size();
    }

    public Object getItem(int position) {
        if (this.newsList == null || this.newsList.size() <= position) {
            return null;
        }
        return this.newsList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View key_view;
        ViewpointViewHolder holder;
        // A position past the list yields no view.
        if (this.newsList == null || position >= this.newsList.size()) {
            key_view = null;
        } else {
            if (convertView == null) {
                holder = new ViewpointViewHolder(this);
                key_view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.ui_home_viewpoint_item, null);
                holder.summaryView = (TextView) key_view.findViewById(R.id.summary);
                holder.timeView = (TextView) key_view.findViewById(R.id.noticetime);
                holder.dividerView = key_view.findViewById(R.id.custom_divider);
                key_view.setTag(holder);
            } else {
                holder = (ViewpointViewHolder) convertView.getTag();
                key_view = convertView;
            }
            // The divider is hidden (4 is INVISIBLE) only on the last shown item.
            if (position == getCount() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            holder.summaryView.setText(((NewsVo) this.newsList.get(position)).getTitle());
            String time = ((NewsVo) this.newsList.get(position)).getTime();
            // Times are expected as "yyyy-MM-dd HH:mm:ss". Today's items show as HH:mm and older
            // ones as MM-dd.
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
                DateFormat dateFormat = new SimpleDateFormat("MM-dd");
                if (DateUtils.isToday(date.getTime())) {
                    dateFormat = new SimpleDateFormat("HH:mm");
                }
                holder.timeView.setText(dateFormat.format(date));
            } catch (ParseException e) {
                holder.timeView.setText(time);
            }
            // Each bind attaches a listener for the current position.
            key_view.setOnClickListener(new ViewpointItemClickListener(this, position));
        }
        return key_view;
    }
}
