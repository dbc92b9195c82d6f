/*
 * Shows YdgcVo items in the same row layout as the main-screen list, but hides the title. The time
 * line is filled with the reply and browse counts, as labelled, followed by the time. Row views
 * are recycled through a YdgcViewHolder kept in the view tag.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.YdgcVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class YdgcListAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<YdgcVo> mData ;

    public YdgcListAdapter(Context context ,ArrayList<YdgcVo> data) {
        this.mData=data;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public YdgcVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        YdgcViewHolder holder;
        View v = view;
        // Views are looked up only when a row is first inflated.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.ui_mainscreen_listitem, null);
            holder=new YdgcViewHolder(this);
            holder.titleView = (TextView) v.findViewById(R.id.tv_item_title);
            holder.contentView = (TextView) v.findViewById(R.id.tv_item_content);
            holder.timeView = (TextView) v.findViewById(R.id.tv_item_time);
            v.setTag(holder);
        }else{
            holder=(YdgcViewHolder)v.getTag();
        }

        YdgcVo vo = mData.get(position);
        // Set on every bind, so the title never shows on rows from this adapter.
        holder.titleView.setVisibility(View.GONE);
        holder.contentView.setText(Html.fromHtml(vo.getSummary()));
        StringBuffer sb=new StringBuffer();
        // For example, recoverc 3, browsec 120 and otime "10:30" give "回复:3    浏览:120    10:30",
        // with four spaces between the parts.
        sb.append("回复:").append(vo.getRecoverc())
                .append("    浏览:").append(vo.getBrowsec())
                .append("    ").append(vo.getOtime());
        holder.timeView.setText(sb);
        return v;
    }




}
