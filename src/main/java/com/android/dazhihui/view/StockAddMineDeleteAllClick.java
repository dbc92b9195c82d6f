/*
 * Dialog button listener that removes every entry through the screen's adapter. Which button was
 * pressed does not matter.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/**
 * 删除全部 点击
 * 
 *
 */
class StockAddMineDeleteAllClick implements DialogInterface.OnClickListener {
	
	private final StockAddMineListScreen screen;
	
	StockAddMineDeleteAllClick(StockAddMineListScreen screen){
		super();
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.adapter.deleteAll();
	}
}
