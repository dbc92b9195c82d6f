/*
 * List adapter for one section of NewGlobalMarketFragment, chosen by type. Until data arrives it
 * shows placeholder rows named from fragment.detailNames[type]. Once items holds entries, each row
 * shows the item's name plus its zx and zf values drawn in the item's color. Rows are recycled
 * through a MarketViewHolder kept in the view tag. Each bind attaches a MarketItemClickListener
 * that opens the minute view only when real items are present.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

import java.util.List;

class GlobalMarketAdapter extends BaseAdapter {
    final NewGlobalMarketFragment fragment;
    List<MainStockVo> items;
    int type = 0;

    public GlobalMarketAdapter(NewGlobalMarketFragment newGlobalMarketFragment, List items, int type) {
        this.fragment = newGlobalMarketFragment;
        this.items = items;
        this.type = type;
    }

    /**
     * Stores the given list reference itself, not a copy, and redraws; a null or empty list falls
     * back to placeholder rows.
     */
    public void setItems(List<MainStockVo> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        // Example: with items null and detailNames[type] holding 6 names, the count is 6; with 10
        // items, it is 10.
        return (this.items == null || this.items.size() <= 0) ? this.fragment.detailNames[this.type].length : this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MarketViewHolder holder;
        if (convertView == null) {
            holder = new MarketViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.global_market_index_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            holder.zxView = (TextView) convertView.findViewById(R.id.stock_zx);
            holder.zfView = (TextView) convertView.findViewById(R.id.stock_zf);
            convertView.setTag(holder);
        } else {
            holder = (MarketViewHolder) convertView.getTag();
        }
        if (this.items == null || this.items.size() <= 0) {
            holder.nameView.setText(this.fragment.detailNames[this.type][position]);
        } else {
            holder.nameView.setText(this.items.get(position).getStockName());
            holder.zxView.setText(this.items.get(position).getZx());
            holder.zfView.setText(this.items.get(position).getZf());
            holder.zxView.setTextColor(this.items.get(position).getColor());
            holder.zfView.setTextColor(this.items.get(position).getColor());
        }
        // A fresh listener on every bind, so a recycled view carries its current row's position
        // rather than an old one.
        convertView.setOnClickListener(new MarketItemClickListener(this, position));
        return convertView;
    }
}
