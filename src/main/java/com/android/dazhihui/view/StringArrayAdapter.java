/*
 * Shows a fixed string array as centred white text rows for a drop-down list on the stock list
 * screen. It reuses any recycled `TextView` and restyles it on every call.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class StringArrayAdapter extends BaseAdapter {
    final StockMineListScreen screen;
    /**
     * The array is stored as given and is not copied, so changes made by the caller appear on the
     * next redraw.
     */
    private String[]  items;

    public StringArrayAdapter(final StockMineListScreen _screen, final String[] _items) {
        screen = _screen;
        items = _items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is cast straight to `TextView`, so this adapter's list must only hand
        // back views it created.
        TextView textView = null;
        if (view == null) {
            textView = new TextView(screen);
        } else {
            textView = (TextView) view;
        }

        textView.setGravity(Gravity.CENTER);

        // Each row fills the width and is a fixed `dip30` tall, converted to pixels from
        // resources.
        AbsListView.LayoutParams param =
            new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                (int) screen.getResources().getDimension(R.dimen.dip30));
        textView.setLayoutParams(param);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(screen.getResources().getColor(R.color.transparent));
        textView.setText(items[i]);
        // The selector drawable set last replaces the transparent background colour set above.
        textView.setBackgroundResource(R.drawable.pop_downlist_selector);

        return textView;
    }
}
