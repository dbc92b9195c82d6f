/*
 * Shows a grid of icon-and-label cells built from parallel lists of names, drawable ids and codes,
 * optionally followed by a More cell with code MORE_CODE. Each cell view carries its code as a tag
 * under the gridview_screenid_key id, so a click handler can tell which entry was pressed.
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

import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格菜单adapter
 */
public class GridImageAdapter extends BaseAdapter {
	public static final int TAG_CODE = 1;
	public static final int MORE_CODE = 101;

	ArrayList<String> mNames;
	ArrayList<Integer> mResIds;
	ArrayList<Integer> mCodes;
	Resources mRes;
	LayoutInflater mInflater;
	int mWidth;
	int mHeight;
	boolean hasMore;

	public GridImageAdapter(Context context, List<String> names, List<Integer> resIds, List<Integer> codes, boolean hasMore) {
		mRes = context.getResources();
		mInflater = LayoutInflater.from(context);
		// The lists are copied, so the More entry does not change the caller's lists; all three
		// must be the same length because getView indexes them by the same position.
		mNames = new ArrayList<String>(names);
		mResIds = new ArrayList<Integer>(resIds);
		mCodes = new ArrayList<Integer>(codes);
		this.hasMore = hasMore;
		if(hasMore){
			mNames.add(mRes.getString(R.string.more));
			mResIds.add(R.drawable.icon_more_market);
			mCodes.add(MORE_CODE);
		}
		// Width and height read the same dimension, so every icon is drawn as a square.
		mWidth = mRes.getDimensionPixelSize(R.dimen.left_icon_size);
		mHeight = mRes.getDimensionPixelSize(R.dimen.left_icon_size);
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public String getItem(int position) {
		return mNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridImageViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_gridview_image_item, parent, false);
			holder = new GridImageViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (GridImageViewHolder) convertView.getTag();
		}

		// Set on every bind because a recycled view would otherwise keep the code of its previous
		// position.
		convertView.setTag(R.id.gridview_screenid_key, mCodes.get(position));
		holder.textView.setText(mNames.get(position));
		Drawable top = mRes.getDrawable(mResIds.get(position));
		// setCompoundDrawables draws at the drawable's current bounds, so the bounds must be set
		// first or the icon would not be sized.
		top.setBounds(0, 0, mWidth, mHeight);
		holder.textView.setCompoundDrawables(null, top, null, null);
		return convertView;
	}
}
