/*
 * A dialog button handler that calls goToSell on the FundHoldingTable, so the chosen button leads
 * on to selling.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundHoldingSellListener implements DialogInterface.OnClickListener
{
	final FundHoldingTable table;

	FundHoldingSellListener(FundHoldingTable table)
	{
		this.table = table;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		table.goToSell();
	}
}
