/*
 * On click, resets the held VoteDeclare by calling clearData and then clearDataWithoutCode, in
 * that order.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

class VoteDeclareClearListener implements View.OnClickListener {
	final VoteDeclare declare;
	
	VoteDeclareClearListener(VoteDeclare declare) {
		this.declare = declare;
	}
	
	@Override
	public void onClick(View v) {
		declare.clearData();
		declare.clearDataWithoutCode();
	}
}
