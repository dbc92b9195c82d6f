/*
 * Handles the declaration prompt's button by sending the declaration and then clearing the form,
 * in that order, so the send runs before the form is emptied.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

/**
 * 行为宣告提示对话框监听器
 */
class BehaviorDeclareDialogListener implements DialogInterface.OnClickListener{
    final BehaviorDeclare behaviorDeclare;
    
    BehaviorDeclareDialogListener(BehaviorDeclare behaviorDeclare){
    	this.behaviorDeclare=behaviorDeclare;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		behaviorDeclare.sendDeclare();
        behaviorDeclare.clearData();

	}
}
