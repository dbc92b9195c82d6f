/*
 * Confirms the entrust prompt by calling sendEntrust only; unlike the send dialog listener, it
 * leaves the form as it is afterwards.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 确认委托提示信息对话框监听器
 */
class ShAndHkEntrustSubmitDialogListener implements DialogInterface.OnClickListener{
    final ShAndHkEntrust shAndHkEntrust;
    
    ShAndHkEntrustSubmitDialogListener(ShAndHkEntrust shAndHkEntrust){
    	this.shAndHkEntrust=shAndHkEntrust;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		shAndHkEntrust.sendEntrust();
	}
}
