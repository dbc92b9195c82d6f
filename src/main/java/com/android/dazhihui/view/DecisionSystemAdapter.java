/*
 * Supplies the rows of the DecisionSystem menu list. Each row shows an icon from
 * owner.img_SubMenu2_Icon, a white title and a left-aligned subtitle, with text sizes scaled from
 * Globe values. Row views are recycled through a DecisionSystemViewHolder kept in each view's tag.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

class DecisionSystemAdapter extends BaseAdapter {

	//all outer variables
	final DecisionSystem owner;
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * titles, subtitles and iconIndexes are parallel arrays read by position; iconIndexes holds
	 * indexes into owner.img_SubMenu2_Icon, not resource ids.
	 */
	private String[] titles;
	private String[] subtitles;
	private int[] iconIndexes;

	public DecisionSystemAdapter(DecisionSystem system, Context context, int[] resIcon, String[] titles, String[] subtitles) {
		this.owner = system;
		this.context = context;
		iconIndexes = resIcon;
		this.titles = titles;
		this.subtitles = subtitles;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The row count comes from subtitles alone, so titles and iconIndexes must have at least
		// as many entries, or getView throws.
		return subtitles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DecisionSystemViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.submenulist_ele, null);
			vh = new DecisionSystemViewHolder(owner);
			vh.iconView = (ImageView) convertView.findViewById(R.id.SubMenu_ImageView);
			vh.titleView = (TextView) convertView.findViewById(R.id.SubMenu_TextView);
			vh.subtitleView = (TextView) convertView.findViewById(R.id.SubMenu_TextView2);
			// Padding and gravity are set only when a row is inflated. Recycled rows keep them, so
			// only content, sizes, colour and background are reapplied below.
			vh.iconView.setPadding(0, owner.iconY, 0, 0);
			vh.titleView.setPadding(0, owner.iconY, 0, 0);
			vh.subtitleView.setGravity(Gravity.LEFT);
			convertView.setTag(vh);
		} else {
			vh = (DecisionSystemViewHolder) convertView.getTag();
		}
		vh.iconView.setImageBitmap(owner.img_SubMenu2_Icon[iconIndexes[position]]);
		vh.titleView.setText(titles[position]);
		vh.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Drawer.NUMBER_WIDTH / Globe.scal);
		vh.titleView.setTextColor(Color.WHITE);
		vh.subtitleView.setText(subtitles[position]);
		// For example, a Globe.arg2 of 500 gives 500 * 12 / 100 = 60 before dividing by
		// Globe.scal.
		vh.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Globe.arg2 * 12 / 100 / Globe.scal);
		convertView.setBackgroundResource(R.drawable.submenu_list_up);

		return convertView;
	}
}
