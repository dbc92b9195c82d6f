package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * PopupWindows GridView Adapter: one cell per title, with the icon of the same index above it. The
 * item id is the matching entry of ids, or the position when ids is null, so click listeners can
 * switch on it. Each cell may carry a message count; the header shows their sum on its menu button.
 */
public class PopupGridAdpater extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	private final int[] mIds;
	private final int[] mIcons;
	private final String[] mTitles;
	private final int[] mCounts;

	public PopupGridAdpater(Context context, int[] ids, int[] icons, String[] titles) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mIds = ids;
		mIcons = icons;
		mTitles = titles;
		mCounts = new int[titles.length];
	}

	/** Sets the message count of the cell at index and redraws the grid. */
	public void setCount(int index, int count) {
		mCounts[index] = count;
		notifyDataSetChanged();
	}

	/** Sum of all cell message counts. */
	public int getTotalCount() {
		int total = 0;
		for (int count : mCounts) {
			total += count;
		}
		return total;
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public String getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return mIds != null ? mIds[position] : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ui_gridview_image_item, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		textView.setText(mTitles[position]);
		Drawable top = null;
		if (mIcons != null && position < mIcons.length) {
			top = mContext.getResources().getDrawable(mIcons[position]);
		}
		textView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
		return convertView;
	}
}
