/*
 * Handles the sign prompt's button by calling goToSign on the functions list, the same step that
 * menu position 9 takes.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 签署提示对话框监听器
 */
class HGTFunctionsSignDialogListener implements DialogInterface.OnClickListener{
    final HGTFunctionsList hgtFunctionsList;
    
    HGTFunctionsSignDialogListener(HGTFunctionsList hgtFunctionsList){
    	this.hgtFunctionsList=hgtFunctionsList;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		hgtFunctionsList.goToSign();
	}
}
