/*
 * Supplies one text row per title to a list, hiding each row's icon, and marks as selected the row
 * whose position was last passed to setSelectedPosition. The title array is held as given, so its
 * length is the row count.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * Text rows of a trade sub-menu. The row at the selected position is drawn selected.
 */
public class MenuAdapter extends BaseAdapter {
    private final String[] titles;
    private final LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public MenuAdapter(String[] titles, Context context) {
        this.titles = titles;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the position. Rows change on their next getView, so the caller redraws the list
     * to show it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trade_menu_item, null);
            convertView.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(titles[position]);
        // Set on every call because a recycled row keeps the state of the title it showed before.
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}
