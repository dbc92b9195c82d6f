/*
 * Cancel button of the fund retention confirmation dialog; through the accept listener it finishes
 * the RiskInfo screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoFundCancelListener implements DialogInterface.OnClickListener
{
	final RiskInfoAcceptClickListener owner;
	
	RiskInfoFundCancelListener(RiskInfoAcceptClickListener accept)
	{
		this.owner = accept;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		owner.owner.finish();
	}
	
}
