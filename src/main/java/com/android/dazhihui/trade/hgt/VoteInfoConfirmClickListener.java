/*
 * Forwards each click of the vote confirm button to VoteInfo.confirm, keeping only its VoteInfo
 * reference.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

/**
 * 投票
 */
class VoteInfoConfirmClickListener implements View.OnClickListener{
    final VoteInfo voteInfo;
    
    VoteInfoConfirmClickListener(VoteInfo voteInfo){
    	this.voteInfo=voteInfo;
    }

	@Override
	public void onClick(View arg0) {
		voteInfo.confirm();
	}
}
