/*
 * Feeds the HK market fragment's grid from its shared mGridItemList, and falls back to
 * mGridItemNames as placeholders while that list is null or empty. Each cell is inflated once with
 * its views cached in an HKGridViewHolder tag; binding fills name, price, zd and zf text and
 * colours from the MainStockVo at that position.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

class HKMarketGridAdapter extends BaseAdapter {

    final NewHKMarketFragment fragment;

    HKMarketGridAdapter(NewHKMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // With, say, three items the grid shows three cells; with no items it shows one cell per
        // placeholder name, so mGridItemNames must not be null then.
        if (this.fragment.mGridItemList != null && this.fragment.mGridItemList.size() > 0) {
            return this.fragment.mGridItemList.size();
        } else {
            return this.fragment.mGridItemNames.length;
        }
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not used; getView reads the fragment's lists directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HKGridViewHolder holder;
        if (convertView == null) {
            holder = new HKGridViewHolder(this);
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.home_common_index_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.indexName);
            holder.priceView = (TextView) convertView.findViewById(R.id.indexPrice);
            holder.zdView = (TextView) convertView.findViewById(R.id.indexZd);
            holder.zfView = (TextView) convertView.findViewById(R.id.indexZf);
            holder.hideView = convertView.findViewById(R.id.hideView);
            // hideView is made visible only when a cell is first created; recycled cells keep that
            // state.
            holder.hideView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (HKGridViewHolder) convertView.getTag();
        }
        if (this.fragment.mGridItemList != null && this.fragment.mGridItemList.size() > 0) {
            holder.nameView.setText(((MainStockVo) this.fragment.mGridItemList.get(position)).getStockName());
            holder.priceView.setText(((MainStockVo) this.fragment.mGridItemList.get(position)).getZx());
            holder.zdView.setText(((MainStockVo) this.fragment.mGridItemList.get(position)).getZd());
            holder.zfView.setText(((MainStockVo) this.fragment.mGridItemList.get(position)).getZf());
            holder.priceView.setTextColor(((MainStockVo) this.fragment.mGridItemList.get(position)).getColor());
            // The name background follows the price colour
            if (((MainStockVo) this.fragment.mGridItemList.get(position)).getColor() == -11753174) {
                // Exactly one colour value selects the first background; every other colour gets
                // the second.
                holder.nameView.setBackgroundColor(-14781925);
            } else {
                holder.nameView.setBackgroundColor(-7069139);
            }
        } else {
            // Placeholder mode sets only the name, taken from mGridItemNames at the same position.
            holder.nameView.setText(this.fragment.mGridItemNames[position]);
        }
        return convertView;
    }
}
