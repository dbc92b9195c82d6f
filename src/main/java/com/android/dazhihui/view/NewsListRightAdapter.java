/*
 * Binds a list of NewsVo to ui_news_item rows for NewsListRight. setNewsList swaps in a new list
 * and redraws. getView reuses rows through a NewsListViewHolder. It formats each time according to
 * the fragment's mIsSpecialFormat flag and picks the title color. It hides the divider under the
 * last row.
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

class NewsListRightAdapter extends BaseAdapter {

    private List<NewsVo> newsList = new ArrayList<NewsVo>();
    int tabIndex;
    final NewsListRight newsListRight;

    public NewsListRightAdapter(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    /**
     * Stores the list as given, without copying it, and notifies the view so rows are rebuilt from
     * the new data.
     */
    public void setNewsList(int tabIndex, List<NewsVo> newsList) {
        this.tabIndex = tabIndex;
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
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
        NewsListViewHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows take their holder
        // from the view tag.
        if (convertView == null) {
            holder = new NewsListViewHolder(this);
            moreView = LayoutInflater.from(newsListRight.getActivity()).inflate(R.layout.ui_news_item, parent, false);
            holder.timeView = (TextView) moreView.findViewById(R.id.tv_time);
            holder.titleView = (TextView) moreView.findViewById(R.id.tv_title);
            holder.originView = (TextView) moreView.findViewById(R.id.tv_origin);
            holder.dividerView = moreView.findViewById(R.id.custom_divider);
            moreView.setTag(holder);
        } else {
            moreView = convertView;
        }
        holder = (NewsListViewHolder) moreView.getTag();
        holder.titleView.setText(newsList.get(position).getTitle());
        String strTime = newsList.get(position).getTime();
        // The special format shows the date part only and makes the source visible. A time that
        // fails to parse is shown as the raw string.
        if (newsListRight.mIsSpecialFormat) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strTime);
                strTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
            }
            holder.timeView.setText(strTime);
            holder.originView.setText(newsList.get(position).getOrigins());
            holder.originView.setVisibility(View.VISIBLE);
        } else {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strTime);
                SimpleDateFormat formatTime = new SimpleDateFormat("MM-dd");
                if (DateUtils.isToday(date.getTime()))
                    //今天的内容显示时间
                    formatTime = new SimpleDateFormat("HH:mm");
                strTime = formatTime.format(date);
            } catch (ParseException e) {
            }
            holder.timeView.setText(strTime);
            holder.originView.setText(newsList.get(position).getOrigins());
            holder.originView.setVisibility(View.INVISIBLE);
        }
        // Base color comes from the item's shown flag; both branches set a color because recycled
        // rows keep the previous row's color.
        if (newsList.get(position).hasShowd()) {
            holder.titleView
                    .setTextColor(newsListRight.getResources().getColor(R.color.list_item_font_color_summary_shown));
        } else {
            holder.titleView.setTextColor(newsListRight.getResources().getColor(R.color.list_item_font_color_summary));
        }
        // 设置已读未读颜色
        if (newsList.get(position) != null && newsList.get(position).getId() != null) {
            if (RmsAdapter.get().queryIsRead(1, newsList.get(position).getId())) {
                // 已经读过
                holder.titleView.setTextColor(0xffa6a6a6);
            }
        }
        // 去掉最后的分割线
        if (position == newsList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return moreView;
    }
}
