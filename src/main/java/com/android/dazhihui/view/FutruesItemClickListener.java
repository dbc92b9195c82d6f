/*
 * Records the tapped row in FutruesScreen.listIndex and then calls selectItem with the same
 * position, so listIndex is already updated when selectItem runs.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class FutruesItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	//all outer variables
	final FutruesScreen screen;
	
	FutruesItemClickListener(FutruesScreen futruesScreen) {
		this.screen = futruesScreen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		screen.listIndex = position;
		screen.selectItem(position);
	}
}
