/*
 * Retry button for RiskInfo that increments type1396 and then calls send12386 again.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoRetryListener implements DialogInterface.OnClickListener
{
	final RiskInfo owner;
	
	RiskInfoRetryListener(RiskInfo info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		owner.type1396++;
        owner.send12386();
	}
	
}
