/*
 * A FundVoteEntrust dialog button handler for closing; its onClick body is empty, so the press
 * triggers nothing here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundVoteEntrustCloseClickListener implements DialogInterface.OnClickListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustCloseClickListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(DialogInterface dialog, int which)
	{

	}
}
