/*
 * Dialog button handler for RevenueTable that only dismisses the dialog the button belongs to.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RevenueTableClickListener implements DialogInterface.OnClickListener
{
	final RevenueTable owner;
	
	RevenueTableClickListener(RevenueTable revenue)
	{
		this.owner = revenue;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		arg0.dismiss();
	}
	
}
