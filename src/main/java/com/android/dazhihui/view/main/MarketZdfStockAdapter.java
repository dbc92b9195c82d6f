/*
 * Backs a grid of four-field index cells and keeps no data of its own. Every count and cell is
 * read again from the fragment's lists on each call, so a new list takes effect on the next
 * redraw.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

/**
 * Index grid of the Shanghai/Shenzhen market page: mGridItemList when it has data, otherwise one
 * placeholder cell per entry in mGridItemNames. Clicks read mGridItemList by position.
 */
class MarketZdfStockAdapter extends BaseAdapter {

    final NewHSMarketFragment fragment;

    MarketZdfStockAdapter(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null and empty both count as no data, so an empty reply still shows the placeholder names.
     */
    private boolean hasData() {
        return this.fragment.mGridItemList != null && this.fragment.mGridItemList.size() > 0;
    }

    @Override
    public int getCount() {
        // Example: with 3 loaded items the grid has 3 cells whatever the length of mGridItemNames;
        // with none it has one cell per name.
        return hasData() ? this.fragment.mGridItemList.size() : this.fragment.mGridItemNames.length;
    }

    @Override
    public Object getItem(int position) {
        // Neither item nor id carries data, so a click handler has to index mGridItemList itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The four TextViews are stored as the cell's tag, so a recycled cell skips the lookups.
        TextView[] holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.home_common_index_item, null);
            // name, price, change, change rate
            holder = new TextView[] { (TextView) convertView.findViewById(R.id.indexName),
                    (TextView) convertView.findViewById(R.id.indexPrice), (TextView) convertView.findViewById(R.id.indexZd),
                    (TextView) convertView.findViewById(R.id.indexZf) };
            // hideView is made visible once, at inflate, and is not touched again.
            convertView.findViewById(R.id.hideView).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (TextView[]) convertView.getTag();
        }
        if (hasData()) {
            MainStockVo vo = this.fragment.mGridItemList.get(position);
            holder[0].setText(vo.getStockName());
            holder[1].setText(vo.getZx());
            holder[2].setText(vo.getZd());
            holder[3].setText(vo.getZf());
            holder[1].setTextColor(vo.getColor());
            holder[2].setTextColor(vo.getColor());
            holder[3].setTextColor(vo.getColor());
            // The name background follows the price colour, as on the Hong Kong page; the name is white on it.
            holder[0].setBackgroundColor(vo.getColor() == -11753174 ? -14781925 : -7069139);
            holder[0].setTextColor(-1);
        } else {
            // Only the name is set here; the other three texts and the colours stay as the
            // recycled view left them.
            holder[0].setText(this.fragment.mGridItemNames[position]);
        }
        return convertView;
    }
}
