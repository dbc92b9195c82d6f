/*
 * Dialog button handler that calls sendTable on the revocation screen when the confirmation is
 * accepted; the dialog is not dismissed here.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 确定按钮提示对话框监听器
 */
class RevocationSendDialogListener implements DialogInterface.OnClickListener{
    final Revocation revocation;
    
    RevocationSendDialogListener(Revocation revocation){
    	this.revocation=revocation;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		revocation.sendTable();
	}
}
