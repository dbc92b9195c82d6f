/*
 * A dialog button handler that opens the ConfirmDialog with the code, name and amount now in the
 * FundEntrust fields. This is the same call the buy button makes when no level check is needed.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.ConfirmDialog;

class FundEntrustConfirmListener implements DialogInterface.OnClickListener
{
	final FundEntrust entrust;

	FundEntrustConfirmListener(FundEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// 进行交易确认
		new ConfirmDialog(entrust, entrust.screenId,
				entrust.fundcode.getText().toString(), entrust.fundname
						.getText().toString(), entrust.buynum.getText()
						.toString());
	}
}
