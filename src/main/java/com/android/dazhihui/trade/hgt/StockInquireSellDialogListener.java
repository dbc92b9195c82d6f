/*
 * Dialog button handler that calls StockInquire.goToSell for the sell prompt; the dialog and
 * button arguments are ignored.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 卖出提示对话框监听器
 */
class StockInquireSellDialogListener implements DialogInterface.OnClickListener{
    final StockInquire stockInquire;
    
    StockInquireSellDialogListener(StockInquire stockInquire){
    	this.stockInquire=stockInquire;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		stockInquire.goToSell();
	}
}
