/*
 * List adapter for MainStockVo rows whose columns depend on an integer mode set at construction.
 * Mode 0 shows getBkZf in bkZxView plus a secondary group of getCfgName, getCfgZx and getCfgZf.
 * Other modes hide that group and fill two columns, and modes 2, 3 and 4 each choose their own
 * sources. updateStockList swaps in a new list and refreshes the view. Every row gets a
 * BkItemClickListener with its position, which passes this mode back to the fragment.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

import java.util.List;

/**
 * 板块指数列表
 * 
 */
class MarketBkListAdapter extends BaseAdapter {
    final NewHSMarketFragment fragment;
    
    /**
     * getView reads this for every row, and each BkItemClickListener forwards it to gotoMinute on
     * click.
     */
    int mode = 0;
    
	List<MainStockVo> items;
	
	public MarketBkListAdapter(NewHSMarketFragment fragment, List list, int mode) {
		this.fragment = fragment;
		this.items = list;
		this.mode = mode;
	}

	/**
	 * Replaces the list reference (null allowed) and calls notifyDataSetChanged, so the list view
	 * asks getCount and getView again.
	 */
	public void updateStockList(List<MainStockVo> items) {
		if (this.items == null) {
			this.items = items;
		} else {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both a null list and an empty list give 0 rows.
		return items != null && items.size() > 0 ? items.size() : 0;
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
		BkItemHolder holder;
		if (convertView == null) {
			holder = new BkItemHolder(this);
			// Inflated with a null root. Each view is looked up once per inflated row and cached
			// in a BkItemHolder tag.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.market_bk_index_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.market_bk_item_name);
			holder.zxView = (TextView) convertView.findViewById(R.id.market_bk_item_zx);
			holder.zfView = (TextView) convertView.findViewById(R.id.market_bk_item_zf);

			holder.bkZxView = (TextView) convertView.findViewById(R.id.market_bk_zx);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.market_bk_item_lz);
			holder.stockNameView = (TextView) convertView
					.findViewById(R.id.market_bk_item_stockname);
			holder.stockZxView = (TextView) convertView
					.findViewById(R.id.market_bk_item_stock_zx);
			holder.stockZfView = (TextView) convertView
					.findViewById(R.id.market_bk_item_stock_zf);
			convertView.setTag(holder);
		} else {
			holder = (BkItemHolder) convertView.getTag();
		}
		// Visibility is set on every bind, not only at inflation, so each row's layout matches the
		// current mode.
		if (mode == 0) {
			holder.zxView.setVisibility(View.GONE);
			holder.zfView.setVisibility(View.GONE);
			holder.bkZxView.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.VISIBLE);
			if (items != null) {
				items.size();
			}
		} else {
			holder.zxView.setVisibility(View.VISIBLE);
			holder.zfView.setVisibility(View.VISIBLE);
			holder.bkZxView.setVisibility(View.GONE);
			holder.layout.setVisibility(View.GONE);
		}
		if (items != null && items.size() > 0) {
			holder.nameView.setText(items.get(position).getStockName());
			// For the first column, mode 0 writes getBkZf to bkZxView, mode 3 writes getZf to
			// zxView, and every other mode writes getZx to zxView. For example, mode 2 shows getZx
			// followed by getFiveZf.
			if (mode == 0) {
				holder.bkZxView.setText(items.get(position).getBkZf());
				holder.bkZxView.setTextColor(items.get(position).getBkColor());
			} else {
				if (mode == 3) {
					holder.zxView.setText(items.get(position).getZf());
					holder.zxView.setTextColor(items.get(position).getColor());
				} else {
					holder.zxView.setText(items.get(position).getZx());
					holder.zxView.setTextColor(items.get(position).getColor());
				}
			}
			// For the second column, mode 2 uses getFiveZf/getFiveColor, mode 3 uses
			// getJe/getJeColor, and mode 4 uses getHsl without changing the text colour. Any other
			// mode uses getZf/getColor, including mode 0, where zfView is hidden.
			if (mode  == 2) {
				holder.zfView.setText(items.get(position).getFiveZf());
				holder.zfView.setTextColor(items.get(position).getFiveColor());
			} else if(mode == 3){
				holder.zfView.setText(items.get(position).getJe());
				holder.zfView.setTextColor(items.get(position).getJeColor());
			}else if(mode == 4){
				holder.zfView.setText(items.get(position).getHsl());
			}
			else {
				holder.zfView.setText(items.get(position).getZf());
				holder.zfView.setTextColor(items.get(position).getColor());
			}

			// The secondary group is filled in every mode, although it is visible only in mode 0.
			holder.stockNameView.setText(items.get(position).getCfgName());
			holder.stockZxView.setText(items.get(position).getCfgZx());
			holder.stockZfView.setText(items.get(position).getCfgZf());
			holder.stockNameView.setTextColor(-1);
			holder.stockZxView.setTextColor(-1);
			holder.stockZfView.setTextColor(-1);
		}
		// A new listener is attached on every bind, so a recycled row reports its current position
		// rather than the one it was inflated for.
		convertView.setOnClickListener(new BkItemClickListener(this, position));
		return convertView;
	}
}
