package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * Shows the screen's values list, one text row per entry. It reads screen.values on each call
 * rather than keeping its own copy.
 */
class StockInfoListAdapter extends BaseAdapter {
	final StockInfoScreen screen;
	StockInfoListAdapter(StockInfoScreen screen){
		super();
		this.screen = screen;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows before values are loaded.
		return screen.values == null ? 0 : screen.values.size();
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
		StockInfoListHolder holder = null;
		View view = convertView;
		// A new row inflates stockinfo_item and caches its text view in a holder stored as the
		// tag. Recycled rows read the holder back.
		if (view == null) {
			holder = new StockInfoListHolder(StockInfoListAdapter.this);
			LayoutInflater inflater = screen.getLayoutInflater();
			view = inflater.inflate(R.layout.stockinfo_item, null);
			holder.itemText = (TextView) view.findViewById(R.id.itemTv);
		    view.setTag(holder);
		}
		else
		    holder = (StockInfoListHolder) view.getTag();

		// Each entry is cast to CharSequence, so every element of values must be one.
		holder.itemText.setText((CharSequence) screen.values.get(position));
		
		return view;
	}
}
