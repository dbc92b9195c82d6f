/*
 * Shows MainStockVo rows for one market type in the HK market fragment, each row giving name, zx
 * and zf, with zx and zf coloured by the item's colour. Rows are inflated once and reused through
 * a StockItemViewHolder tag, and each bind attaches a StockItemClickListener that hands the market
 * type and position to the fragment.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

import java.util.List;

class StockListAdapter extends BaseAdapter {

    final NewHKMarketFragment fragment;
	int marketType;
	List<MainStockVo> stockList;

    public StockListAdapter(NewHKMarketFragment fragment, List list, int marketType) {
        this.fragment = fragment;
        this.marketType = 0;
        this.stockList = list;
        this.marketType = marketType;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the attached view rebinds its
     * rows.
     */
    public void setItems(List<MainStockVo> list) {
        if (this.stockList == null) {
            this.stockList = list;
        } else {
            this.stockList = list;
        }
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so no rows are drawn.
		if (this.stockList != null && this.stockList.size() > 0) {
			return this.stockList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockItemViewHolder holder;
		if (convertView == null) {
			holder = new StockItemViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.global_market_index_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
			holder.zxView = (TextView) convertView.findViewById(R.id.stock_zx);
			holder.zfView = (TextView) convertView.findViewById(R.id.stock_zf);
			convertView.setTag(holder);
		} else {
			holder = (StockItemViewHolder) convertView.getTag();
		}
		if (this.stockList != null && this.stockList.size() > 0) {
			holder.nameView.setText(this.stockList.get(position).getStockName());
			holder.zxView.setText(this.stockList.get(position).getZx());
			holder.zfView.setText(this.stockList.get(position).getZf());
			holder.zxView.setTextColor(this.stockList.get(position).getColor());
			holder.zfView.setTextColor(this.stockList.get(position).getColor());
		}
		// A new listener is set on every bind because recycled rows change position; keeping the
		// old one would pass a stale position.
		convertView.setOnClickListener(new StockItemClickListener(this, position));
		return convertView;
	}
}
