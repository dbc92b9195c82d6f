/*
 * Applies the mode picked from the popup menu. Each of positions 0, 1 and 2 sets the task bar's
 * left id, switches the screen to mode 101, 105 or 106, sends the request for that mode, and shows
 * titles[position] as the title.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Functions;

/**
 * 弹出菜单 模式选择点击
 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
 * 
 *
 */
class StockMineListMenuItemClick implements AdapterView.OnItemClickListener {
	
	final StockMineListScreen screen;
	
	private final String[] titles;
	
	StockMineListMenuItemClick(StockMineListScreen screen, String[] titles){
		super();
		this.screen = screen;
		this.titles = titles;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 2 also log a user-action statistic, and position 1 refreshes the news
		// list. Any other position changes nothing.
		switch (position) {
		case 0:
			screen.mTaskBar.setLeftId(13);
			screen.mCurrentMode = 101;
			screen.sendRequestByMode(screen.mCurrentMode);
			screen.upbar.setTitle(titles[position]);
			Functions.statisticsUserAction("",
					1001);
			break;
		case 1:
			screen.mTaskBar.setLeftId(-1);
			screen.mCurrentMode = 105;
			screen.sendRequestByMode(screen.mCurrentMode);
			screen.upbar.setTitle(titles[position]);
			screen.refreshNewsList();
			break;
		case 2:
			screen.mTaskBar.setLeftId(-1);
			screen.mCurrentMode = 106;
			screen.sendRequestByMode(screen.mCurrentMode);
			screen.upbar.setTitle(titles[position]);
			Functions.statisticsUserAction("",
					1110);
			break;
		}
		// The popup closes for every position, including unhandled ones.
		screen.mPopupWindow.dismiss();
	}
}
