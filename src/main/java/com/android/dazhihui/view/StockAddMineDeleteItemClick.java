/*
 * Dialog button listener that deletes one entry through the adapter. It uses the index held in the
 * screen's mDelItemIndex, which must be set before the dialog opens.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/**
 * 删除某一项 点击
 * 
 *
 */
class StockAddMineDeleteItemClick implements DialogInterface.OnClickListener {
	
	private final StockAddMineListScreen screen;
	
	StockAddMineDeleteItemClick(StockAddMineListScreen screen){
		super();
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.adapter.deleteItem(screen.mDelItemIndex);
	}
	
}
