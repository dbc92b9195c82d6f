/*
 * Dialog button for RiskInfo whose callback is empty, so pressing it runs no code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoNoOpListener implements DialogInterface.OnClickListener
{
	final RiskInfo owner;
	
	RiskInfoNoOpListener(RiskInfo info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
	
}
