/*
 * Watches the fund code field. At exactly six characters the code is stored and sendQueryFund
 * runs; any other length clears the fund details.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class FundEntrustCodeWatcher implements TextWatcher
{
	final FundEntrust entrust;

	FundEntrustCodeWatcher(FundEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void afterTextChanged(Editable s)
	{

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (s.length() == 6)
		{
			entrust.code = s.toString();
			entrust.sendQueryFund();
		}
		else
		{
			// buynum is cleared too, so an old amount never stays next to a changed code.
			entrust.usenum.setText("");
			entrust.fundname.setText("");
			entrust.beforenum.setText("");
			entrust.fundstate.setText("");
			entrust.buynum.setText("");
		}
	}
}
