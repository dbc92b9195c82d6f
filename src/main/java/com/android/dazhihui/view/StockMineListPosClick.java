/*
 * Records the tapped row as the screen's selected position and closes the popup, without sending
 * any request.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class StockMineListPosClick implements AdapterView.OnItemClickListener {
	
	final StockMineListScreen screen;
	
	StockMineListPosClick(StockMineListScreen screen){
		super();
		this.screen = screen;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		screen.mSelectedPos = position;
		screen.mPopupWindow.dismiss();
	}
}
