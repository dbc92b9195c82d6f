/*
 * When the dialog is cancelled, the user is sent back to mobile login through TradeHelper, and
 * then the AccountList screen is finished.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

class AccountListCancelListener implements DialogInterface.OnCancelListener
{
	final AccountList list;

	AccountListCancelListener(AccountList list)
	{
		this.list = list;
	}

	public void onCancel(DialogInterface dialog)
	{
		TradeHelper.reEnterMobileLogin(list);
		// Finishing comes after the login call, so that call still gets a live activity.
		list.finish();
	}
}
