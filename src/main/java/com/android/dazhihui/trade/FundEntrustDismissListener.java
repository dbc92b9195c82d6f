/*
 * A dialog button handler for FundEntrust whose onClick is empty, so the click runs no code of its
 * own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundEntrustDismissListener implements DialogInterface.OnClickListener
{
	final FundEntrust entrust;

	FundEntrustDismissListener(FundEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(DialogInterface dialog, int which)
	{

	}
}
