/*
 * Shows a second list of stocks from StockInfo objects, using the market_hotstock_item2 layout and
 * its own view IDs. Each row shows the name, the code returned by Functions.getRealCode, the
 * latest price and the change. getCount turns a null list into zero rows, which keeps getItem and
 * getView from running on a null list. The list is stored as given, and there is no method to
 * replace it after construction.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.pojo.StockInfo;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.List;

public class MarketLaterStockAdapter extends BaseAdapter {
    private List<StockInfo> mList;
    private Context mContext;

    public MarketLaterStockAdapter(Context mCxt, List<StockInfo> list) {
        this.mList = list;
        this.mContext = mCxt;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0; otherwise the list size is the row count.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketLaterViewHolder viewHolder = null;
        // Inflates the row only when no recycled view is given, and keeps the four lookups in a
        // holder stored as the tag.
        if (convertView == null) {
            viewHolder = new MarketLaterViewHolder(this);
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.market_hotstock_item2, null);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.market_hotstock_item2_codename);
            viewHolder.codeView = (TextView) convertView
                    .findViewById(R.id.market_hotstock_item2_code);
            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.market_hotstock_item2_zxj);
            viewHolder.changeView = (TextView) convertView
                    .findViewById(R.id.market_hotstock_item2_zf);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MarketLaterViewHolder) convertView.getTag();
        }
        String name = mList.get(position).getName();
        String code = Functions.getRealCode(mList.get(position).getCode());
        // The name must be non-null because length is called on it; a name over five characters
        // keeps five plus "..", so a six-character name shows five characters and two dots.
        if (name.length() > 5) {
            name = name.substring(0, 5) + "..";
        }
        viewHolder.nameView.setText(name);
        viewHolder.codeView.setText(code);
        // Price and change both take the stock's colour, so a row shows its direction in two
        // cells; the name and code keep the layout's colours.
        viewHolder.priceView.setTextColor(mList.get(position).getColor());
        viewHolder.priceView.setText(mList.get(position).getZxj());
        viewHolder.changeView.setTextColor(mList.get(position).getColor());
        viewHolder.changeView.setText(mList.get(position).getZf());
        return convertView;
    }

}
