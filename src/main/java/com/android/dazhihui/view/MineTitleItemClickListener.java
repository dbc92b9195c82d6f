/*
 * Handles picks from the title menu. The last entry opens the stock editor screen. Any other entry
 * switches the screen to that entry's mode and title, resets the table for that mode and requests
 * its data.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.view.main.MyStockEditorScreen;

class MineTitleItemClickListener implements AdapterView.OnItemClickListener
{
	final MineStockScreen screen;

	MineTitleItemClickListener(MineStockScreen mineStockScreen) {
		screen = mineStockScreen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == screen.ids.length - 1) {
			screen.changeTo(MyStockEditorScreen.class);
		} else {
			// ids and titleNames are indexed by the same position.
			screen.mCurrentMode = screen.ids[position];
			screen.title = screen.titleNames[position];
			if (screen.mTitle != null) {
				screen.mTitle.setTitle(screen.title, true);
			}
			screen.resetTable(screen.mCurrentMode);
			screen.sendRequestByMode(screen.mCurrentMode);
		}
	}
}
