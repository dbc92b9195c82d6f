/*
 * Shows a list of TxsVo items as rows with an HTML-rendered title and summary plus a plain time.
 * Row views are recycled through a TxsViewHolder stored as the view tag. Rows whose item reports
 * hasShowd() get a grey title instead of a near-white one.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.TxsVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class TxsListAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The list is held by reference, not copied, so changes to the caller's list appear once the
     * adapter is notified.
     */
    ArrayList<TxsVo> mData ;

    public TxsListAdapter(Context context ,ArrayList<TxsVo> data) {
        this.mData=data;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TxsVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        TxsViewHolder holder;
        View v = view;
        // A new row is inflated and its views are looked up once. Recycled rows reuse the holder
        // from the tag.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.ui_mainscreen_listitem, null);
            holder=new TxsViewHolder(this);
            holder.titleView = (TextView) v.findViewById(R.id.tv_item_title);
            holder.contentView = (TextView) v.findViewById(R.id.tv_item_content);
            holder.timeView = (TextView) v.findViewById(R.id.tv_item_time);
            v.setTag(holder);
        }else{
            holder=(TxsViewHolder)v.getTag();
        }

        TxsVo vo = mData.get(position);
        holder.titleView.setText(Html.fromHtml(vo.getTitle()));
        holder.contentView.setText(Html.fromHtml(vo.getSummary()));
        holder.timeView.setText(vo.getOtime());
        // Both branches set the color, so a recycled row never keeps the previous item's shade.
        if(vo.hasShowd()){
            holder.titleView.setTextColor(0xffa6a6a6);
        }else{
            holder.titleView.setTextColor(0xffebebeb);
        }
        return v;
    }




}
