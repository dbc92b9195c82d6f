/*
 * On confirm, stores the table's selected row in revocation.index before calling isConfirm, so
 * index is current when that method runs.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

/**
 * 确定按钮监听器
 */
class RevocationConfirmClickListener implements View.OnClickListener{
    final Revocation revocation;
    
    RevocationConfirmClickListener(Revocation revocation){
    	this.revocation=revocation;
    }

	@Override
	public void onClick(View arg0) {
		revocation.index = revocation.mTableLayout.getSelection();
		revocation.isConfirm();
	}
}
