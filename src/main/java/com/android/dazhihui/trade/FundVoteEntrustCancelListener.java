/*
 * A cancel listener for FundVoteEntrust whose onCancel is empty, so cancelling runs no extra code
 * here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundVoteEntrustCancelListener implements DialogInterface.OnCancelListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustCancelListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onCancel(DialogInterface dialog)
	{

	}
}
