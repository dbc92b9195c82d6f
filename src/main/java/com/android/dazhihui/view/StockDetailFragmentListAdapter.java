/*
 * Fills a three-column list for the fragment from two parallel tables given to setData.
 * texts[row][col] supplies each cell's string and colors[row][col] its text color. Rows reuse
 * inflated views through a holder kept in the view's tag. Every cell gets the fragment's shared
 * layout params and a font size of Globe.stockPondFontSmall divided by Globe.scal.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

class StockDetailFragmentListAdapter extends BaseAdapter {
	
	final StockDetailFragment fragment;
	
	private LayoutInflater inflater;
	private int[][] colors;
	private String[][] texts;
	
	public StockDetailFragmentListAdapter(StockDetailFragment fragment) {
		super();
		this.fragment = fragment;
		// The inflater is taken from the fragment's mWManager, which serves as the context here.
		inflater = LayoutInflater.from(fragment.mWManager);
	}
	
	/**
	 * Both arrays are kept by reference, not copied. They must be set before the list first asks
	 * for a count, because getCount reads texts.length. colors needs at least as many rows as
	 * texts, and each row needs three entries.
	 */
	public void setData(int[][] colors, String[][] texts) {
		this.colors = colors;
		this.texts = texts;
	}
	
	@Override
	public int getCount() {
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockDetailFragmentListHolder holder;
		// A new row view is inflated and its three text views are looked up once. Recycled views
		// get their holder back from the tag, which skips the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_ele_3, null);
			holder = new StockDetailFragmentListHolder(this);
			holder.text1 = (TextView) convertView.findViewById(R.id.listele3_tx01);
			holder.text2 = (TextView) convertView.findViewById(R.id.listele3_tx02);
			holder.text3 = (TextView) convertView.findViewById(R.id.listele3_tx03);
			convertView.setTag(holder);
		} else {
			holder = (StockDetailFragmentListHolder)convertView.getTag();
		}
		holder.text1.setText(texts[position][0]);
		holder.text1.setLayoutParams(fragment.layout_Ele);
		holder.text1.setTextColor(colors[position][0]);
		// The same size goes to all three cells; for example, a small font of 24 with scal 2 gives
		// 12.
		holder.text1.setTextSize(Globe.stockPondFontSmall / Globe.scal);

		holder.text2.setText(texts[position][1]);
		holder.text2.setLayoutParams(fragment.layout_Ele);
		holder.text2.setTextColor(colors[position][1]);
		holder.text2.setTextSize(Globe.stockPondFontSmall / Globe.scal);
		
		holder.text3.setText(texts[position][2]);
		holder.text3.setLayoutParams(fragment.layout_Ele);
		holder.text3.setTextColor(colors[position][2]);
		holder.text3.setTextSize(Globe.stockPondFontSmall / Globe.scal);
		return convertView;
	}

}
