/*
 * Shows a list of FundEntrustItem objects in the platform two-line row layout, reading the list it
 * was given directly, so the rows follow whatever the caller puts into that list once the adapter
 * is notified. The text colours are adapter state applied again on every bind.
 */
package com.android.dazhihui.trade.fund;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.trade.fund.model.FundEntrustItem;

import java.util.List;

/**
 * Suggestion rows of the fund code box: code and name in the normal colour, trading status in
 * the hint colour.
 */
public class EntrustListAdapter extends BaseAdapter {
    private final Context context;
    private final List<FundEntrustItem> items;
    /**
     * Opaque ARGB defaults: dark grey for code and name, light grey for the status line;
     * setTextColors replaces both.
     */
    private int normalColor = 0xff333333;
    private int hintColor = 0xffcccccc;

    public EntrustListAdapter(Context context, List<FundEntrustItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setTextColors(int normalColor, int hintColor) {
        this.normalColor = normalColor;
        this.hintColor = hintColor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not called for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public FundEntrustItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        FundEntrustItem item = getItem(position);
        TextView first = (TextView) convertView.findViewById(android.R.id.text1);
        TextView second = (TextView) convertView.findViewById(android.R.id.text2);
        // Two spaces separate code and name, e.g. code 000001 gives "000001  " followed by the
        // name.
        first.setText(item.fundCode + "  " + item.fundName);
        first.setTextColor(normalColor);
        second.setText(item.statusName);
        second.setTextColor(hintColor);
        return convertView;
    }
}
