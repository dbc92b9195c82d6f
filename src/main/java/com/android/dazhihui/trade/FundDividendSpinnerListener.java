/*
 * Copies the position picked in a FundDividend spinner into spinnerId. onNothingSelected is empty,
 * so the previous value is kept.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class FundDividendSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final FundDividend dividend;

	FundDividendSpinnerListener(FundDividend dividend)
	{
		this.dividend = dividend;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		dividend.spinnerId = position;
	}

	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
