/*
 * A negative-button handler for FundVoteEntrust dialogs whose onClick is empty, so pressing it
 * runs no code here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundVoteEntrustNegativeClickListener implements DialogInterface.OnClickListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustNegativeClickListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(DialogInterface dialog, int which)
	{

	}
}
