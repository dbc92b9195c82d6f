/*
 * A dialog button handler that only sets FundMenu.isSendRiskSign to true. It sends nothing itself;
 * acting on the flag is left to FundMenu.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundMenuRiskSignListener implements DialogInterface.OnClickListener
{
	final FundMenu menu;

	FundMenuRiskSignListener(FundMenu menu)
	{
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		menu.isSendRiskSign = true;
	}
}
