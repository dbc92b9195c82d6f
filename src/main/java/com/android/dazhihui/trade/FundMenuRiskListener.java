/*
 * A dialog button handler that takes the user from FundMenu to the risk evaluation by calling
 * goRiskEvaluation.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundMenuRiskListener implements DialogInterface.OnClickListener
{
	final FundMenu menu;

	FundMenuRiskListener(FundMenu menu)
	{
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		menu.goRiskEvaluation();
	}
}
