/*
 * Binds a list of JsonHDItem entries to rows that show the title, summary, post time, browse count
 * and reply count. Every text in a row turns grey when the RmsAdapter store reports that item's id
 * as read. The list is held by reference. refresh and setData replace it and setList extends it,
 * but only refresh calls notifyDataSetChanged, so after setData or setList the caller must trigger
 * the redraw. getView reuses row views through a DynamicViewHolder kept in the view tag.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.vo.DynamicResultVo;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.obravan.dazhihui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 动态详情列表的 Adapter
 */
public class DynamicListAdapter extends BaseAdapter{
    /**
     * Shared with the caller: setList appends into this same list object, and getCount treats null
     * as an empty list.
     */
    private List<JsonHDItem> mData;

    private Context mContext;

    public DynamicListAdapter(Context context, List<JsonHDItem> newsListItems) {
        mContext = context;
        this.mData = newsListItems;
    }

    /**
     * Looks up the read flag by item id on every call, so a row's colours follow the stored state
     * each time it is rebound.
     */
    public static boolean isRead(JsonHDItem item) {
        boolean isRead = RmsAdapter.get().queryIsRead(0, item.getId());
        return isRead;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public JsonHDItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder = null;
        // New rows cache their five TextViews in a holder stored as the view tag, and recycled
        // rows reuse it instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ui_dynamic_item, null);
            holder = new DynamicViewHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_item_title);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_item_content);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_item_time);
            holder.browseView = (TextView) convertView.findViewById(R.id.tv_item_ll);
            holder.replyView = (TextView) convertView.findViewById(R.id.tv_item_hf);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }
        JsonHDItem item = getItem(position);
        String hf = item.getRecoverc();
        String ll = item.getBrowsec();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date passDate = new Date();
        // If otime cannot be parsed as yyyy-MM-dd HH:mm:ss, the exception is caught and passDate
        // keeps the current time, so the row is shown as today.
        try {
            passDate = sdf.parse(item.getOtime());
        } catch (ParseException e) {

            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm",Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd  HH:mm",Locale.getDefault());
        // 当天只显示时间，否则显示日期和时间
        Calendar now = Calendar.getInstance();
        Calendar pass = Calendar.getInstance();
        pass.setTime(passDate);
        // Same calendar year and same day of year means today: an item from 09:30 today shows
        // "09:30", while one from yesterday shows month, day and time in MM-dd  HH:mm with two
        // spaces.
        boolean isToday = now.get(Calendar.YEAR) == pass.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == pass.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat curSdf = isToday ? simpleDateFormat2 : dateFormat;
        String p_time = curSdf.format(passDate);

        String format = String.format("回复:%s  浏览:%s  %s",hf,ll, p_time);

        int redColor = mContext.getResources().getColor(R.color.dyTitleColor);
        int greyColor = mContext.getResources().getColor(R.color.dyContentColor);
        // Read rows replace both the title colour and the body colour with one fixed grey.
        int colorGray = 0xFFA0A0A0;
        if(isRead(item)){
            redColor = colorGray;
            greyColor = colorGray;
        }
        // Colours are set on every bind, not only on inflation, because a recycled view may still
        // carry the colours of a row with a different read state.
        holder.titleView.setTextColor(redColor);
        holder.contentView.setTextColor(greyColor);
        holder.timeView.setTextColor(greyColor);
        holder.browseView.setTextColor(greyColor);
        holder.replyView.setTextColor(greyColor);

        holder.titleView.setText(item.getTitle());
        holder.contentView.setText(item.getSummary());
        holder.timeView.setText(p_time);
        holder.browseView.setText(String.format("浏览: %s", ll));
        holder.replyView.setText(String.format("回复: %s", hf));
        return convertView;
    }

    /**
     * A null list becomes a new empty list, and the adapter is told to redraw.
     */
    public void refresh(List<JsonHDItem> list) {
        mData = list;
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must refresh the view.
     */
    public void setData(DynamicResultVo vo) {
        mData = vo.getDisplayList();
    }

    /**
     * The first call adopts the passed list; later calls append its items into the current list,
     * which may be the caller's own list object, and no redraw is triggered.
     */
    public void setList(List<JsonHDItem> list) {
        if (mData == null) {
            mData = list;
        } else {
            mData.addAll(list);
        }
    }

}
