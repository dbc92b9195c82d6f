/*
 * A click handler that calls FundMS.sendEntrust, so pressing the view sends the entrust request.
 */
package com.android.dazhihui.trade;

import android.view.View;

class FundMSSendClickListener implements View.OnClickListener
{
	final FundMS ms;

	FundMSSendClickListener(FundMS ms)
	{
		this.ms = ms;
	}

	public void onClick(View v)
	{
		ms.sendEntrust();
	}
}
