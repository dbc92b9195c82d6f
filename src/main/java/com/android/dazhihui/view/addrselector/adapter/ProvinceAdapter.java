/*
 * Draws province rows for the branch picker, each as a letter column beside a name column. An
 * entry's first character becomes the letter and the rest becomes the name. The row at
 * selectedPosition gets a grey background, and every other row is transparent.
 */
package com.android.dazhihui.view.addrselector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Province column of the branch picker. Each entry is the index letter followed by the name, e.g.
 * "G甘肃"; "*" (same letter as the row above) shows no letter. The selected row is highlighted.
 */
public class ProvinceAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    /**
     * -1 highlights no row until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ProvinceAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    /**
     * The adapter is not redrawn here, so the caller must refresh the list.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list.
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows made here are horizontal layouts whose child 0 is the letter and child 1 the name;
        // recycled rows keep that shape.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView letter = new TextView(context);
            // The letter column is at least twice the padding wide, 20 dp, so the names line up.
            letter.setMinWidth(2 * pad);
            row.addView(letter);
            row.addView(new TextView(context));
        }
        String entry = names[position];
        // Example: "G甘肃" gives letter "G" and name "甘肃", while "*广西" gives no letter and "广西". An
        // empty entry leaves both columns empty.
        String initial = entry.length() > 0 ? entry.substring(0, 1) : "";
        ((TextView) row.getChildAt(0)).setText("*".equals(initial) ? "" : initial);
        ((TextView) row.getChildAt(1)).setText(entry.length() > 0 ? entry.substring(1) : "");
        // The background is set on every call, so a recycled row cannot keep an old highlight.
        row.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
        return row;
    }
}
