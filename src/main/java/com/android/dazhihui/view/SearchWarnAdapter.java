/*
 * Lists code and name pairs for the warning search screen from two parallel lists. Rows are
 * recycled through a SearchWarnViewHolder kept in each row's tag. SearchWarnHandler hands it new
 * lists through updateData, and the rows hold text only.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

import java.util.List;

class SearchWarnAdapter extends BaseAdapter {
    private List<String> codes;
    private LayoutInflater mInflater;
    private List<String> names;
    final SearchStockWarnScreen screen;

    public SearchWarnAdapter(SearchStockWarnScreen searchStockWarnScreen, List<String> codes, List<String> names) {
        this.screen = searchStockWarnScreen;
        this.mInflater = LayoutInflater.from(searchStockWarnScreen);
        this.codes = codes;
        this.names = names;
    }

    /**
     * Swaps both lists, then reports the data both changed and invalidated, so the list redraws
     * from the new data.
     */
    public void updateData(List<String> codes, List<String> names) {
        this.codes = codes;
        this.names = names;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    public int getCount() {
        // The count comes from names, so codes needs at least as many entries.
        return this.names.size();
    }

    public Object getItem(int position) {
        return this.names.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchWarnViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.searchstock_warn_listitem, null);
            holder = new SearchWarnViewHolder(this);
            holder.codeView = (TextView) convertView.findViewById(R.id.search_warn_listitem_tv1);
            holder.nameView = (TextView) convertView.findViewById(R.id.search_warn_listitem_tv2);
            convertView.setTag(holder);
        } else {
            holder = (SearchWarnViewHolder) convertView.getTag();
        }
        holder.codeView.setText(this.codes.get(position));
        holder.nameView.setText(this.names.get(position));
        // setTextSize(float) uses scaled pixels here, while the stock search rows set dip
        // explicitly.
        holder.codeView.setTextSize(((float) Globe.stockPondFontNormal) / Globe.scal);
        holder.nameView.setTextSize(((float) Globe.stockPondFontNormal) / Globe.scal);
        return convertView;
    }
}
