/*
 * Shows a grid of icon-and-label cells whose labels come from MarketVo names and whose icons come
 * from a parallel list of drawable ids, optionally ending with a More cell. Unlike the name-based
 * grid, it sets no code tag on cells, so callers identify a pressed cell through getItem.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.model.MarketVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * 宫格菜单adapter
 */
public class GridImageMarketVoAdapter extends BaseAdapter {
	public static final int TAG_CODE = 1;
	public static final int MORE_CODE = 101;

	ArrayList<MarketVo> mMarketList;
	ArrayList<Integer> mResIds;
	Resources mRes;
	LayoutInflater mInflater;
	int mWidth;
	int mHeight;
	boolean hasMore;

	public GridImageMarketVoAdapter(Context context, ArrayList<MarketVo> names, ArrayList<Integer> resIds, boolean hasMore) {
		mRes = context.getResources();
		mInflater = LayoutInflater.from(context);
		// Both lists are kept by reference and the More entry is appended to them, so the caller's
		// lists each grow by one; they must be the same length because getView indexes both by
		// position.
		mMarketList = names;
		mResIds = resIds;
		this.hasMore = hasMore;
		if(hasMore){
			mMarketList.add(new MarketVo(mRes.getString(R.string.more),false,false,-100));
			mResIds.add(R.drawable.icon_more_market);
		}
		// Icons are square, with one dimension used for both sides.
		mWidth = mRes.getDimensionPixelSize(R.dimen.left_icon_size);
		mHeight = mRes.getDimensionPixelSize(R.dimen.left_icon_size);
	}

	@Override
	public int getCount() {
		return mMarketList.size();
	}

	@Override
	public MarketVo getItem(int position) {
		return mMarketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridImageMarketViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_gridview_image_item, parent, false);
			holder = new GridImageMarketViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (GridImageMarketViewHolder) convertView.getTag();
		}
		holder.textView.setText(mMarketList.get(position).getName());
		Drawable top = mRes.getDrawable(mResIds.get(position));
		// Bounds must be set before setCompoundDrawables, which draws the drawable at its existing
		// bounds.
		top.setBounds(0, 0, mWidth, mHeight);
		holder.textView.setCompoundDrawables(null, top, null, null);
		return convertView;
	}
}
