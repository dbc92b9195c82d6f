/*
 * Binds search results to list rows, reading three parallel arrays by row position. codes and
 * names fill the two text columns, and isMineStock chooses between an add icon and a remove icon
 * with an "already added" label. Rows are recycled through a StockViewHolder kept in the view tag.
 * Per-row click listeners get the adapter and position, flip isMineStock in place and ask for a
 * redraw, while SearchStockHandler swaps in fresh arrays through updateData.
 */
package com.android.dazhihui.view;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

class SearchStockAdapter extends BaseAdapter {
    private String[] codes;
    /**
     * Read and written by the add and remove listeners through the adapter; it must hold at least
     * as many entries as codes.
     */
    boolean[] isMineStock;
    private LayoutInflater mInflater;
    private String[] names;
    final SearchStockScreen screen;

    public SearchStockAdapter(SearchStockScreen searchStockScreen, String[] codes, String[] names, boolean[] isMine) {
        this.screen = searchStockScreen;
        this.mInflater = LayoutInflater.from(searchStockScreen);
        this.codes = codes;
        this.names = names;
        this.isMineStock = isMine;
    }

    /**
     * Replaces all three arrays together and redraws, so the new arrays must match in length.
     */
    public void updateData(String[] codes, String[] names, boolean[] isSelfStock) {
        this.codes = codes;
        this.names = names;
        this.isMineStock = isSelfStock;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The row count comes from codes alone, so names and isMineStock need at least as many
        // entries.
        return this.codes.length;
    }

    public Object getItem(int position) {
        return this.codes[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        StockViewHolder holder;
        if (convertView == null) {
            // First use of a row: inflate it and look up each child once, then cache the holder in
            // the tag so recycled rows skip findViewById.
            convertView = this.mInflater.inflate(R.layout.search_stock_list_item, null);
            holder = new StockViewHolder(this);
            holder.codeView = (TextView) convertView.findViewById(R.id.searchListStockCode);
            holder.nameView = (TextView) convertView.findViewById(R.id.searchListStockName);
            holder.addedView = (TextView) convertView.findViewById(R.id.searchListAdded);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.searchListAddIcon);
            holder.delIcon = (ImageView) convertView.findViewById(R.id.searchListDelIcon);
            convertView.setTag(holder);
        } else {
            holder = (StockViewHolder) convertView.getTag();
        }
        holder.codeView.setText(this.codes[position]);
        holder.nameView.setText(this.names[position]);
        // The global font size is divided by the global scale.
        holder.codeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((float) Globe.stockPondFontNormal) / Globe.scal);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((float) Globe.stockPondFontNormal) / Globe.scal);
        // Search type 1 shows only code and name: every add/remove control is hidden and no click
        // listeners are attached.
        if (this.screen.mSearchType == 1) {
            holder.addIcon.setVisibility(View.GONE);
            holder.delIcon.setVisibility(View.GONE);
            holder.addedView.setVisibility(View.GONE);
        } else {
            if (this.isMineStock[position]) {
                holder.addIcon.setVisibility(View.GONE);
                holder.delIcon.setVisibility(View.VISIBLE);
                holder.addedView.setVisibility(View.VISIBLE);
                holder.addedView.setText(this.screen.getString(R.string.alreadyadd));
                holder.addedView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((float) Globe.stockPondFontSmall) / Globe.scal);
            } else {
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.delIcon.setVisibility(View.GONE);
                holder.addedView.setVisibility(View.GONE);
            }
            // New listeners are attached on every bind so a recycled row acts on its current
            // position, not the one it was first built for.
            holder.addIcon.setOnClickListener(new StockAddClickListener(this, position));
            holder.delIcon.setOnClickListener(new StockDelClickListener(this, position));
        }
        return convertView;
    }
}
