/*
 * Opens VoteInfo for a result under request code 100 with the typed code and the selected account;
 * VoteInfo.goToMinute replies with result code 100.
 */
package com.android.dazhihui.trade.hgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class VoteDeclareOpenInfoListener implements View.OnClickListener {
	final VoteDeclare declare;
	
	VoteDeclareOpenInfoListener(VoteDeclare declare) {
		this.declare = declare;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(declare, VoteInfo.class);
		Bundle bundle = new Bundle();
		declare.mCode = declare.mCodeEt.getText().toString();
		bundle.putString("code", declare.mCode);
		// Added only for a non-empty shared account list; the spinner position picks the row,
		// whose columns 0 and 1 become AccountType and AccountCode.
		if(TradeOrders.SH_AND_HK_ACCOUNT != null && TradeOrders.SH_AND_HK_ACCOUNT.length > 0){
			bundle.putString("AccountType", TradeOrders.SH_AND_HK_ACCOUNT[declare.mAccountSpinner
					.getSelectedItemPosition()][0]);
			bundle.putString("AccountCode", TradeOrders.SH_AND_HK_ACCOUNT[declare.mAccountSpinner
					.getSelectedItemPosition()][1]);
		}
		intent.putExtras(bundle);
		declare.startActivityForResult(intent, 100);
	}
}
