/*
 * Forwards each click of the declaration screen's confirm button to BehaviorDeclare.confirmEntrust
 * on the activity held from construction.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

/**
 * 行为宣告确定按钮监听器
 */
class BehaviorDeclareConfirmClickListener implements View.OnClickListener{
    final BehaviorDeclare behaviorDeclare;
    
    BehaviorDeclareConfirmClickListener(BehaviorDeclare behaviorDeclare){
    	this.behaviorDeclare=behaviorDeclare;
    }

	@Override
	public void onClick(View arg0) {
		behaviorDeclare.confirmEntrust();
	}
}
