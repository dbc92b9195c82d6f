/*
 * Passes each click of the BehaviorInfo confirm button straight to BehaviorInfo.confirm, keeping
 * no state of its own.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

/**
 * 确定按钮监听器
 */
 class BehaviorInfoConfirmClickListener implements
        View.OnClickListener {
    final BehaviorInfo behaviorInfo;
    
    BehaviorInfoConfirmClickListener(BehaviorInfo behaviorInfo){
    	this.behaviorInfo=behaviorInfo;
    }

	@Override
	public void onClick(View arg0) {
		behaviorInfo.confirm();
	}
}
