/*
 * On a tap in the MenuBar list, applies the chosen item's value and position through changeData,
 * tells the change listener the current tab and value, then closes the list if open; an exception
 * silently stops the remaining steps.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

class MenuBarItemClickListener implements AdapterView.OnItemClickListener {

	final MenuBar bar;

	MenuBarItemClickListener(MenuBar bar) {
		this.bar = bar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			MenuBarItem item = (MenuBarItem) bar.myList.get(position);
			bar.changeData(item.getValue(), position);
			if (null != bar.mChangeListener) {
				bar.mChangeListener.changed(bar.mIndex, item.getValue());
			}
			if (MenuBar.sIsShow) {
				bar.hiddenOrShow(false);
			}
		} catch (Exception e) {
		}
	}

}
