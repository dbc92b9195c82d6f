/*
 * Confirm button of the account signing dialog: with no account chosen it only asks the user to
 * pick one, otherwise it calls send12380.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoSignConfirmListener implements DialogInterface.OnClickListener
{
	final RiskInfo owner;
	
	RiskInfoSignConfirmListener(RiskInfo info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		if (owner.mSignAccounts.isEmpty())
        {
			owner.showMessage("请选择帐号");
        } else
        {
        	owner.send12380();
        }
	}
	
}
