/*
 * Closes the RiskInfo screen when the attached view is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class RiskInfoFinishClickListener implements View.OnClickListener
{
	final RiskInfo owner;
	
	RiskInfoFinishClickListener(RiskInfo info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.finish();
	}
	
}
