/*
 * Treats a long press on a MenuBar list row the same as a tap: changeData, the change listener,
 * then closing the list; it returns true, consuming the press, even when an exception cut the
 * steps short.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

class MenuBarLongClickListener implements AdapterView.OnItemLongClickListener {

	final MenuBar bar;

	MenuBarLongClickListener(MenuBar bar) {
		this.bar = bar;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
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
		return true;
	}
}
