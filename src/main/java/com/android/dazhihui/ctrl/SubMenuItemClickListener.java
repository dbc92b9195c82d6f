/*
 * Records the tapped sub-menu position and name, redraws so the new name is highlighted, then
 * passes the position to doSelect.
 */
package com.android.dazhihui.ctrl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SubMenuItemClickListener implements AdapterView.OnItemClickListener {
	final SubMenuCtrl subMenu;

	SubMenuItemClickListener(SubMenuCtrl subMenu) {
		this.subMenu = subMenu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		subMenu.subMenuIndex = position;
		if (view != null) {
			subMenu.subMenuName = ((TextView) view).getText().toString();
			subMenu.adapter.notifyDataSetChanged();
		}
		// doSelect runs even when view is null, using only the position.
		subMenu.doSelect(position);
	}
}
