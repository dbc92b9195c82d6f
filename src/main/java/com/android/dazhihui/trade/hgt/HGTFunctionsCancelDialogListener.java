/*
 * Dialog button handler for the functions list whose onClick body is empty, so pressing the button
 * starts no action of its own.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 不做任何处理的对话框按钮监听器
 */
class HGTFunctionsCancelDialogListener implements DialogInterface.OnClickListener{
    final HGTFunctionsList hgtFunctionsList;
    
    HGTFunctionsCancelDialogListener(HGTFunctionsList hgtFunctionsList){
    	this.hgtFunctionsList=hgtFunctionsList;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {}
}
