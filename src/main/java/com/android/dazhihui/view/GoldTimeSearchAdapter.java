/*
 * Feeds the gold instant-query list from the activity's current search result, mSearchDataVo. Each
 * row is a GoldTimeSearchItemView that receives both the whole result and its own item.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.dazhihui.ctrl.GoldTimeSearchItemView;
import com.android.dazhihui.vo.GoldTimeSearchVo.GoldTimeSearchItem;

/**
 * 黄金-即时查询页面的 ListView Adapter
 */
class GoldTimeSearchAdapter extends BaseAdapter {
    final GoldTimeSearchActivity activity;

    GoldTimeSearchAdapter(GoldTimeSearchActivity goldTimeSearchActivity) {
        this.activity = goldTimeSearchActivity;
    }

    @Override
    public int getCount() {
        // Before the first result arrives the list reports no rows, so getItem and getView are not
        // called while mSearchDataVo is null.
        if (this.activity.mSearchDataVo == null)
            return 0;
        return this.activity.mSearchDataVo.getItems().size();
    }

    public Object getItem(int position) {
        return this.activity.mSearchDataVo.getItems().get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A row view is built only when the list has none to recycle. It is built with the
        // activity's current stockType, so recycled rows keep the type they were created with.
        if (v == null) {
            v = new GoldTimeSearchItemView(this.activity, this.activity.stockType);
        }

        GoldTimeSearchItemView item = (GoldTimeSearchItemView) v;
        // Every bind, new or recycled, pushes fresh data into the row.
        item.setDataItem(this.activity.mSearchDataVo, (GoldTimeSearchItem) this.activity.mSearchDataVo.getItems().get(position));
        return v;
    }
}
