/*
 * Passes a click straight to the held VoteDeclare's confirmEntrust method.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

class VoteDeclareConfirmListener implements View.OnClickListener {
	final VoteDeclare declare;
	
	VoteDeclareConfirmListener(VoteDeclare declare) {
		this.declare = declare;
	}
	
	@Override
	public void onClick(View v) { declare.confirmEntrust(); }
}
