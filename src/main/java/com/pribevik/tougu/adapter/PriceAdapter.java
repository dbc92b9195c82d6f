/*
 * Shows PriceInfo choices as centered TextViews. The selection state lives in the PriceInfo
 * objects rather than in the adapter, so select and setData work by changing items and then
 * refreshing.
 */
package com.pribevik.tougu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribevik.tougu.model.PriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a product's pay ways or service terms; the selected choice is drawn selected.
 * select(position) makes the clicked cell the only selected one.
 */
public class PriceAdapter extends BaseAdapter {
    private final Context context;
    private List<PriceInfo> data;

    public PriceAdapter(Context context, List<PriceInfo> data) {
        this.context = context;
        // null becomes an empty list, so getCount never fails. A non-null list is kept by
        // reference, so the caller's later changes appear after a refresh.
        this.data = data == null ? new ArrayList<PriceInfo>() : data;
    }

    public void setData(List<PriceInfo> data) {
        this.data = data == null ? new ArrayList<PriceInfo>() : data;
        notifyDataSetChanged();
    }

    /**
     * Example: with three items, select(1) leaves false, true, false. A position outside the list,
     * such as -1, clears every choice.
     */
    public void select(int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PriceInfo getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any TextView is reused; otherwise a new plain TextView is made.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PriceInfo item = data.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(item.getName());
        // Sets only the view's selected state, which state-list drawables or colors on the cell
        // can render.
        cell.setSelected(item.isSelected());
        return cell;
    }
}
