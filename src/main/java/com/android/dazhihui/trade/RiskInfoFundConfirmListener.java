/*
 * Confirm button of the fund retention dialog; through the accept listener it calls send12308 on
 * the RiskInfo screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoFundConfirmListener implements DialogInterface.OnClickListener
{
	final RiskInfoAcceptClickListener owner;
	
	RiskInfoFundConfirmListener(RiskInfoAcceptClickListener accept)
	{
		this.owner = accept;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		owner.owner.send12308();
	}
	
}
