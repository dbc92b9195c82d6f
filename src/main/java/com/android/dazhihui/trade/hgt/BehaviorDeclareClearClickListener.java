/*
 * Forwards each click of the declaration screen's clear button to BehaviorDeclare.clearData on the
 * activity given to the constructor.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

/**
 * 行为宣告清空按钮监听器
 */
class BehaviorDeclareClearClickListener implements View.OnClickListener{
   final BehaviorDeclare behaviorDeclare;
    
    BehaviorDeclareClearClickListener(BehaviorDeclare behaviorDeclare){
    	this.behaviorDeclare=behaviorDeclare;
    }

	@Override
	public void onClick(View arg0) {
		behaviorDeclare.clearData();
	}
}
