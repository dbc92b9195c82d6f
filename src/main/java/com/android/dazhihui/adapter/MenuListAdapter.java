/*
 * Binds a list of MainListItems to ui_mainlist_item rows, each showing a code, a name and three
 * colored info fields. getView reuses row views through MenuViewHolder and caches font sizes taken
 * from inflated rows. It then shortens the name so that the name and the first info text fit
 * inside the width given to the constructor. The list is held by reference, so clear() empties the
 * caller's own list, while refreshData swaps in another one. mMax and mIndex are plain stored
 * values reached only through their getters and setters.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.pojo.MainListItems;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {
	private List<MainListItems> mDataList;
	private Context mApplication;
	private LayoutInflater mInflater;
	/**
	 * Last row view returned by getView, exposed through getChild.
	 */
	private View childView;
	/**
	 * Available row width, compared in getView with the measured widths of the name and the price.
	 */
	private int mContentWidth;

	public MenuListAdapter(List<MainListItems> list, Context applicationContext, int width, ListView sortList) {

		this.mDataList = list;
		this.mApplication = applicationContext;
		this.mInflater = LayoutInflater.from(applicationContext);
		this.mContentWidth = width;
	}

	/**
	 * Empties the backing list object itself, which is the list passed to the constructor or to
	 * refreshData, then redraws.
	 */
	public void clear() {
		mDataList.clear();
		this.notifyDataSetChanged();
	}

	public View getChild() {
		return childView;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int index) {
		return mDataList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public int getMax() {
		return mMax;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MenuViewHolder(this);
			convertView = mInflater.inflate(R.layout.ui_mainlist_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_stockName);
			viewHolder.iconView = (TextView) convertView.findViewById(R.id.tv_stockCode);
			viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_infos1);
			viewHolder.badgeView = (TextView) convertView.findViewById(R.id.tv_infos2);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.tv_infos3);

			// Font sizes are read only when a row is inflated: the view's pixel text size divided
			// by Globe.scal. Later calls, including those for recycled rows, reuse these stored
			// values for width measuring and setTextSize.
			mFontSize1 = (int) (viewHolder.subtitleView.getTextSize() / Globe.scal);
			mFontSize2 = (int) (viewHolder.badgeView.getTextSize() / Globe.scal);
			mFontSize3 = (int) (viewHolder.valueView.getTextSize() / Globe.scal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuViewHolder) convertView.getTag();
		}

		MainListItems Item = (MainListItems) mDataList.get(position);

		String name = Item.getmStockName();
		viewHolder.iconView.setText(Item.getmStockCode());
		viewHolder.titleView.setText(name);
		// A zero length or a zero width is raised to 1 so that the proportional cut below never
		// divides by zero. With an empty name the clamp brings the cut back to 0 anyway.
		int length = name.length();
		if (length == 0)
			length = 1;
		int nameWidth = BaseFuction.stringWidthWithSize(name, mFontSize1);
		if (nameWidth == 0)
			nameWidth = 1;
		String tv2 = Item.getmTv2();

		viewHolder.badgeView.setText(tv2);
		viewHolder.valueView.setText(Item.getmTv3());
		viewHolder.subtitleView.setTextColor(Item.getColor1());
		viewHolder.badgeView.setTextColor(Item.getColor2());
		viewHolder.valueView.setTextColor(Item.getColor3());

		int flag = Item.getFlag();

		String price = Item.getmTv1();

		int priceWidth = BaseFuction.stringWidthHeightSize(price, mFontSize1);

		// When createSpannable returns null, the plain price text is shown instead.
		SpannableString ss = Functions.createSpannable(priceWidth, price, null);
		if (ss != null) {
			viewHolder.subtitleView.setText(ss);
		} else {

			viewHolder.subtitleView.setText(price);

		}
		// Text longer than 5 characters is drawn 2 units below the cached size. For example,
		// "12.345" has 6 characters and gets mFontSize1 - 2.
		int length1 = viewHolder.subtitleView.getText().toString().length();
		if (length1 > 5) {
			viewHolder.subtitleView.setTextSize(mFontSize1 - 2);
		} else
			viewHolder.subtitleView.setTextSize(mFontSize1);

		// wlength is the space kept for the right side: 10 plus the measured width of the price
		// followed by " -".
		int wlength = 0;
		if (flag < 0) {
			wlength = 10 + BaseFuction.stringWidthWithSize(price + " -", mFontSize1);
		} else if (flag > 0) {
			wlength = 10 + BaseFuction.stringWidthWithSize(price + " -", mFontSize1);
		} else {
			wlength = 10 + BaseFuction.stringWidthWithSize(price + " -", mFontSize1);
		}

		// 名称过长时按比例截短，给右侧内容留出空间
		if (nameWidth + wlength >= mContentWidth) {
			// Keeps the share of characters that fits the leftover width, treating all characters
			// as equally wide. For example, content width 300, wlength 100 and a 10-character name
			// measuring 250 give (300-100-10)*10/250 = 7 characters. The clamp stops a negative
			// cut when wlength alone exceeds the width.
			int newlength = (mContentWidth - wlength - 10) * length / nameWidth;
			newlength = Math.max(0, Math.min(newlength, name.length()));
			name = name.substring(0, newlength);
			viewHolder.titleView.setText(name);

		}

		childView = convertView;
		return convertView;

	}

	public int getmIndex() {
		return mIndex;
	}

	/**
	 * Stores the reference without copying, so later changes to dataList appear at the next
	 * redraw.
	 */
	public void refreshData(List<MainListItems> dataList) {
		this.mDataList = dataList;

		this.notifyDataSetChanged();

	}

	public void setMax(int max) {
		this.mMax = max;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	private int mMax;
	private int mFontSize1;
	private int mFontSize2;
	private int mFontSize3;
	private int mFontSize4;
	private int mIndex;

}
