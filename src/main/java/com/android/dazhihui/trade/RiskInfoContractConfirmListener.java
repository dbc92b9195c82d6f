/*
 * Confirm button of the termination dialog; it reaches the RiskInfo screen through the accept
 * listener and calls send12306 there.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoContractConfirmListener implements DialogInterface.OnClickListener
{
	final RiskInfoAcceptClickListener owner;
	
	RiskInfoContractConfirmListener(RiskInfoAcceptClickListener accept)
	{
		this.owner = accept;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		owner.owner.send12306();
	}
	
}
