/*
 * Dialog button handler for the revocation screen that only dismisses the dialog it was called
 * from, without touching the Revocation it holds.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 提示对话框关闭监听器
 */
class RevocationDismissDialogListener implements DialogInterface.OnClickListener{
    final Revocation revocation;
    
    RevocationDismissDialogListener(Revocation revocation){
    	this.revocation=revocation;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
