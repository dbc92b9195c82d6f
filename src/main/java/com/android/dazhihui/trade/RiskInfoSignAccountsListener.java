/*
 * Keeps owner.mSignAccounts in step with a multi-choice dialog: checking an item adds the account
 * at that index, and unchecking removes it. The clicked index is read straight from accounts, so
 * the array must follow the dialog's item order.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoSignAccountsListener implements DialogInterface.OnMultiChoiceClickListener
{
	final RiskInfo owner;
	
	private final String[] accounts;
	
	RiskInfoSignAccountsListener(RiskInfo info, String[] accounts)
	{
		this.owner = info;
		this.accounts = accounts;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1, boolean arg2)
	{
		if (arg2)
        {
			owner.mSignAccounts.add(accounts[arg1]);
        } else
        {
        	owner.mSignAccounts.remove(accounts[arg1]);
        }
	}
    
}
