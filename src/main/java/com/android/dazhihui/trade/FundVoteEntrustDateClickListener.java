/*
 * A click handler that opens managed dialog id 1 of FundVoteEntrust through Activity.showDialog.
 */
package com.android.dazhihui.trade;

import android.view.View;

class FundVoteEntrustDateClickListener implements View.OnClickListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustDateClickListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onClick(View v)
	{
		entrust.showDialog(1);
	}
}
