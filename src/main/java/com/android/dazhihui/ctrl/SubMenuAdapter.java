/*
 * Supplies the sub-menu gallery with bold, centered text cells for the sub-menus of the selected
 * main menu. The names come from Globe.SubMenuName, indexed by the main-menu type at smhContrl's
 * main index. This lookup runs at construction and again on each refresh. The cell whose text
 * equals subMenu.subMenuName is highlighted.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

class SubMenuAdapter extends BaseAdapter {
	final SubMenuCtrl subMenu;
	private Context context;
	String[] subMenuNames;

	public SubMenuAdapter(SubMenuCtrl subMenu, Context context) {
		this.subMenu = subMenu;
		this.context = context;
		int mainMenuId = subMenu.smhContrl.getMainMenuType()[subMenu.smhContrl.getMainIndex()];
		subMenuNames = Globe.SubMenuName.elementAt(mainMenuId);
	}

	public void refresh() {
		// Refresh swaps in the names for the current main menu, then notifies subMenu.adapter so
		// the gallery redraws against them.
		synchronized (this) {
			int mainMenuId = subMenu.smhContrl.getMainMenuType()[subMenu.smhContrl.getMainIndex()];
			subMenuNames = Globe.SubMenuName.elementAt(mainMenuId);
			if (subMenu.adapter != null) {
				subMenu.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return subMenuNames.length;
	}

	@Override
	public Object getItem(int position) {
		return subMenuNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;
		String menu = null;
		if (convertView == null) {
			tv = new TextView(context);
		} else {
			tv = (TextView) convertView;
		}
		if (position < subMenuNames.length) {
			menu = subMenuNames[position];
		}

		// Cells at positions 3 and 4 are hidden with GONE when the current stock is an HS index
		// and the main-menu type at the main index is 2. The null and length checks keep that
		// array lookup in range.
		if (Functions.isHSIndex(subMenu.application.getStockCode())
				&& subMenu.smhContrl.getMainMenuType() != null
				&& subMenu.smhContrl.getMainMenuType().length > subMenu.smhContrl
						.getMainIndex()
				&& subMenu.smhContrl.getMainMenuType()[subMenu.smhContrl
						.getMainIndex()] == 2 && (position == 3 || position ==4)) {
			tv.setVisibility(View.GONE);
			
		} else {

			tv.getPaint().setFakeBoldText(true);
			tv.setText(subMenuNames[position]);
			tv.setTextSize(Globe.stockPondFontSmall / Globe.scal);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(10, 0, 10, 0);
			tv.setLayoutParams(new Gallery.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			// The highlight depends on matching text, not on position.
			if (subMenuNames[position].equals(subMenu.subMenuName)) {
				tv.setTextColor(0xff1ef7ff);
				tv.setBackgroundResource(R.drawable.mbg_corner);
			} else {
				tv.setTextColor(0xffd8d8d8);
				tv.setBackgroundResource(android.R.color.transparent);
			}
		}
		return tv;
	}

}
