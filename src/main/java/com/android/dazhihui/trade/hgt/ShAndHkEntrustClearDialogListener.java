/*
 * Dialog button handler that clears the entrust form through ShAndHkEntrust.clearData, with
 * nothing saved or restored, unlike the send dialog.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 清空委托数据对话框监听器
 */
class ShAndHkEntrustClearDialogListener implements DialogInterface.OnClickListener{
    final ShAndHkEntrust shAndHkEntrust;
    
    ShAndHkEntrustClearDialogListener(ShAndHkEntrust shAndHkEntrust){
    	this.shAndHkEntrust=shAndHkEntrust;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		shAndHkEntrust.clearData();
	}

}
