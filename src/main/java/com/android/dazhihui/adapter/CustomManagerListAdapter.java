/*
 * Lists the rows of a two-dimensional string array, each row showing its third and fourth entries
 * joined by seven spaces. The row at selectPosition is blue and all others are light gray.
 * Recycled rows reuse an ItemTitleHolder kept in the view tag.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * ListAdapter of CustomManager
 *
 */
public class CustomManagerListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater = null;
    private String[][] mMenuList = null;
    private Drawable selectDrawable = null;
    /**
     * -1 matches no row, so all rows start gray.
     */
    private int selectPosition = -1;
    private Drawable unselectDrawable = null;

    public CustomManagerListAdapter(Context context, String[][] dataList) {
        this.mMenuList = dataList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.mMenuList.length;
    }

    public Object getItem(int position) {
        return this.mMenuList[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemTitleHolder holder;
        if (convertView == null) {
            view = this.mLayoutInflater.inflate(R.layout.custommanager_listitem_layout, null);
            holder = new ItemTitleHolder();
            holder.textView = (TextView) view.findViewById(R.id.customManagerListItem);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemTitleHolder) convertView.getTag();
        }
        // Each inner array needs at least four entries; a null entry shows as the text null.
        holder.textView.setText(String.valueOf(this.mMenuList[position][2]) + "       " + this.mMenuList[position][3]);
        if (position == this.selectPosition) {
            holder.textView.setTextColor(Color.parseColor("#0098fc"));
        } else {
            holder.textView.setTextColor(Color.parseColor("#c8c8c8"));
        }
        return view;
    }

    /**
     * Stores the index without refreshing; the color changes when rows are next bound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
