/*
 * A dialog button handler that sends the fund entrust request and then clears fundmoney, so the
 * amount must be typed again.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundVoteEntrustConfirmListener implements DialogInterface.OnClickListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustConfirmListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		entrust.sendFundEntrust();
		entrust.fundmoney.setText("");
	}
}
