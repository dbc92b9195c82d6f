/*
 * Applies the same text grid and divider rules as the name-based variant, but labels come from
 * MarketVo names and no code tag is set on cells. The More entry is appended directly into the
 * caller's list, which the adapter keeps by reference.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.model.MarketVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * 宫格菜单adapter
 */
public class GridTextMarketVoAdapter extends BaseAdapter {

	public static final int TAG_CODE = 1;
	public static final int MORE_CODE = 101;

	boolean isDark;//是否是深色模式
	ArrayList<MarketVo> mMarketList;
	Resources mRes;
	LayoutInflater mInflater;
	int mCols;
	int mLastLinecount;
	boolean hasMore;

	public GridTextMarketVoAdapter(Context context, ArrayList<MarketVo> marketList, boolean hasMore, int cols,
			boolean dark) {
		mRes = context.getResources();
		mInflater = LayoutInflater.from(context);
		// Held by reference, so the More entry added below lands in the caller's list, and
		// building a second adapter with hasMore on the same list adds another one.
		mMarketList = marketList;
		this.hasMore = hasMore;
		if(hasMore){
			this.mMarketList.add(new MarketVo(mRes.getString(R.string.more),false,false,-100));
		}
		this.mCols = cols;
		// Cells in the last row, from 1 to cols for a non-empty list: 5 markets in 4 columns give
		// 4 % 4 + 1 = 1.
		mLastLinecount = (mMarketList.size()-1) % cols + 1;
		this.isDark = dark;
	}

	@Override
	public int getCount() {
		return mMarketList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMarketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridTextMarketViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_gridview_text_item, parent, false);
			holder = new GridTextMarketViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.divider);
			holder.verticalDividerView = (ImageView)convertView.findViewById(R.id.vdivider);
			if(isDark){
				holder.dividerView.setBackgroundResource(R.drawable.horizontal_divider_dark);
			}
			convertView.setTag(holder);
		} else {
			holder = (GridTextMarketViewHolder) convertView.getTag();
		}
		holder.textView.setText(mMarketList.get(position).getName());
		// Hides the horizontal line for last-row cells; the else branch restores it on recycled
		// views that were last used for a last-row cell.
		if(mMarketList.size() - position <= mLastLinecount){
			holder.dividerView.setVisibility(View.GONE);
		}else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		// The vertical divider appears only between cells in the same row, never after a row's
		// last column or after the final cell.
		if(position != (mMarketList.size()-1) && (position + 1) % mCols != 0){
			holder.verticalDividerView.setVisibility(View.VISIBLE);
		}else{
			holder.verticalDividerView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
