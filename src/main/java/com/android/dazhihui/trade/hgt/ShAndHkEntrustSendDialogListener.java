/*
 * Sends the entrust when the dialog is confirmed, then clears the form but keeps str1396: its
 * value is saved before clearData and written back after.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 委托提示对话框监听器，发送委托后清空数据并保留str1396
 */
class ShAndHkEntrustSendDialogListener implements DialogInterface.OnClickListener{
    final ShAndHkEntrust shAndHkEntrust;
    
    ShAndHkEntrustSendDialogListener(ShAndHkEntrust shAndHkEntrust){
    	this.shAndHkEntrust=shAndHkEntrust;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		shAndHkEntrust.sendEntrust();
        int savedStr1396 = shAndHkEntrust.str1396;
        shAndHkEntrust.clearData();
        shAndHkEntrust.str1396 = savedStr1396;
	}
}
