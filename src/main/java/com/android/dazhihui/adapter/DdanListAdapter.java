/*
 * Shows a list of DaDanJYVo trades as rows of time, name, type name and a quantity in 手, with the
 * last three colored by the item's own color. The list is sorted with TimeDescComparator each time
 * it is set, in the constructor and in updateData. getView then reads it by position in that
 * sorted order.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.DaDanJYVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DdanListAdapter extends BaseAdapter {
    private Context mApp;
    private List<DaDanJYVo> mDdanList;

    public DdanListAdapter(List<DaDanJYVo> ddanList, Context app) {
        this.mApp = app;
        // A null list becomes an empty one, so getCount and getView never see null.
        if (ddanList != null) {
            this.mDdanList = ddanList;
        } else {
            this.mDdanList = new ArrayList();
        }
        resort();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mApp).inflate(R.layout.main_dd_item, null);
            DdanViewHolder holder = new DdanViewHolder(this);
            // The holder fields map to these ids as follows: priceView shows the time, volumeView
            // the name, directionView the type name and timeView the quantity.
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.volumeView = (TextView) convertView.findViewById(R.id.tv_stockName);
            holder.directionView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_data);
            convertView.setTag(holder);
        }
        DdanViewHolder vh = (DdanViewHolder) convertView.getTag();
        vh.priceView.setText(this.mDdanList.get(position).getTime());
        vh.volumeView.setText(this.mDdanList.get(position).getName());
        vh.directionView.setText(this.mDdanList.get(position).getTypeName());
        // The quantity is followed by 手; the time cell keeps its layout color while the other
        // three cells take the item's color.
        vh.timeView.setText(String.valueOf(this.mDdanList.get(position).getData()) + "手");
        vh.volumeView.setTextColor(this.mDdanList.get(position).getColor());
        vh.directionView.setTextColor(this.mDdanList.get(position).getColor());
        vh.timeView.setTextColor(this.mDdanList.get(position).getColor());
        return convertView;
    }

    public int getCount() {
        return this.mDdanList.size();
    }

    public Object getItem(int position) {
        return this.mDdanList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public void updateData(List<DaDanJYVo> ddanList) {
        if (ddanList != null) {
            this.mDdanList = ddanList;
        } else {
            this.mDdanList = new ArrayList();
        }
        // Sorted before notifying so that the refreshed rows appear in comparator order.
        resort();
        notifyDataSetChanged();
    }

    public void resort() {
        // Lists with fewer than two items are left alone. The sort reorders the caller's own list
        // in place, because the adapter keeps that reference rather than a copy.
        if (this.mDdanList != null && this.mDdanList.size() >= 2) {
            Collections.sort(this.mDdanList, new TimeDescComparator(this));
        }
    }
}
