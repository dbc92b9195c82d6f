/*
 * Dialog cancel handler for RevenueTable whose callback is empty, so cancelling runs no extra
 * code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RevenueTableCancelListener implements DialogInterface.OnCancelListener
{
	final RevenueTable owner;
	
	RevenueTableCancelListener(RevenueTable revenue)
	{
		this.owner = revenue;
	}
	
	@Override
	public void onCancel(DialogInterface arg0)
	{

	}
	
}
