/*
 * When the dialog button is pressed, sends the vote through VoteDeclare.sendVote and then clears
 * the form with clearData, whichever button index arrives.
 */
package com.android.dazhihui.trade.hgt;

import android.content.DialogInterface;

class VoteDeclareSendDialogListener implements DialogInterface.OnClickListener {
	final VoteDeclare declare;
	
	VoteDeclareSendDialogListener(VoteDeclare declare) {
		this.declare = declare;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		declare.sendVote();
		declare.clearData();
	}
}
