/*
 * Closes the AccountSign screen by calling its finish method when the attached view is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AccountSignFinishClickListener implements View.OnClickListener
{
	final AccountSign owner;
	
	AccountSignFinishClickListener(AccountSign sign)
	{
		this.owner = sign;
	}

	@Override
	public void onClick(View v)
	{
		owner.finish();
	}
	
}
