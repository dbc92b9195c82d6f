/*
 * Lays out text-only grid cells from parallel name and code lists, optionally adding a More cell.
 * It draws a horizontal divider under each cell except those in the last row. It draws a vertical
 * divider after each cell except the last in a row and the final cell. The column count passed in
 * must match the grid's real column count for the dividers to line up. isDark switches the
 * horizontal divider to a darker drawable.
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

import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格菜单adapter
 */
public class GridTextAdapter extends BaseAdapter {
	
	public static final int TAG_CODE = 1;
	public static final int MORE_CODE = 101;
	boolean isDark;//是否是深色模式
	ArrayList<String> mNames;
	ArrayList<Integer> mCodes;
	Resources mRes;
	LayoutInflater mInflater;
	int mCols;
	int mLastLinecount;
	boolean hasMore;

	public GridTextAdapter(Context context, List<String> names, List<Integer> codes, boolean hasMore, int cols,
			boolean dark) {
		mRes = context.getResources();
		mInflater = LayoutInflater.from(context);
		mNames = new ArrayList<String>(names);
		mCodes = new ArrayList<Integer>(codes);
		this.hasMore = hasMore;
		if(hasMore){
			mNames.add(mRes.getString(R.string.more));
			mCodes.add(MORE_CODE);
		}
		this.mCols = cols;
		// Number of cells in the last row, from 1 to cols: 7 cells in 3 columns give 6 % 3 + 1 =
		// 1, and 6 cells give 3. An empty list gives 0, and cols of 0 throws.
		mLastLinecount = (mNames.size()-1) % cols + 1;
		this.isDark = dark;
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridTextViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_gridview_text_item, parent, false);
			holder = new GridTextViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.divider);
			holder.verticalDividerView = (ImageView)convertView.findViewById(R.id.vdivider);
			// The dark background is applied only at inflation, which is enough because isDark is
			// fixed for the adapter's lifetime.
			if(isDark){
				holder.dividerView.setBackgroundResource(R.drawable.horizontal_divider_dark);
			}
			convertView.setTag(holder);
		} else {
			holder = (GridTextViewHolder) convertView.getTag();
		}
		// Re-tagged on each bind so recycled cells report the code of their current position.
		convertView.setTag(R.id.gridview_screenid_key, mCodes.get(position));
		holder.textView.setText(mNames.get(position));
		// The last mLastLinecount positions form the last row: with 7 cells and 1 in the last row,
		// position 6 (7 - 6 = 1) hides the divider and position 5 (2 > 1) keeps it.
		if(mNames.size() - position <= mLastLinecount){
			holder.dividerView.setVisibility(View.GONE);
		}else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		// With 3 columns, positions 2 and 5 end a row and get no vertical divider, and neither
		// does the final cell.
		if(position != (mNames.size()-1) && (position + 1) % mCols != 0){
			holder.verticalDividerView.setVisibility(View.VISIBLE);
		}else{
			holder.verticalDividerView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
