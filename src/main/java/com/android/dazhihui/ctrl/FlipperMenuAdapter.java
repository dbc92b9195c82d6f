/*
 * Supplies the flipper's gallery with one bold, centered text cell per market name. It highlights
 * the cell whose name equals the flipper's current subMenuName. Each cell is a LinearLayout
 * wrapping a TextView stored as the layout's tag, so a recycled cell is refilled without a view
 * lookup.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

class FlipperMenuAdapter extends BaseAdapter {
	final FlipperCtrl flipper;
	private Context context;
	
	public FlipperMenuAdapter(FlipperCtrl flipper,Context context) {
		this.flipper = flipper;
		this.context = context;
	}

	@Override
	public int getCount() {
		return flipper.name.length;// 返回数组的长度
	}

	@Override
	public Object getItem(int position) {
		// Items are identified by position alone; getView reads the name straight from
		// flipper.name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			v = new LinearLayout(context);
			TextView tv = new TextView(context);
			tv.setTextSize(Globe.gameFontHeight14/Globe.scal);
			tv.setPadding(10,0,10,0);
			tv.getPaint().setFakeBoldText(true);
			v.setTag(tv);
			((LinearLayout)v).addView(tv);
			((LinearLayout)v).setGravity(Gravity.CENTER);

		} else {
			v = convertView;
		}
		TextView tv = (TextView) v.getTag();
		tv.setText(flipper.name[position]);
		// The highlight depends on matching names, not on position, so duplicate names would all
		// be highlighted.
		if(flipper.name[position].equals(flipper.subMenuName))
		{
			tv.setTextColor(0xff1ef7ff);
			v.setBackgroundResource(R.drawable.mbg_corner);
		}else{
			tv.setTextColor(0xffd8d8d8);
			v.setBackgroundResource(android.R.color.transparent);
		}
		
		tv.setGravity(Gravity.CENTER);
		v.setLayoutParams(new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		return v;
	}
	
}
