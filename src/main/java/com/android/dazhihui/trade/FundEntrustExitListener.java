/*
 * A dialog button handler that finishes the FundEntrust activity, so pressing the button closes
 * that screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundEntrustExitListener implements DialogInterface.OnClickListener
{
	final FundEntrust entrust;

	FundEntrustExitListener(FundEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		entrust.finish();
	}
}
