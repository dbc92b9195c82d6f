/*
 * Stores the position picked in a FundMS spinner into spinnerId. onNothingSelected is empty, so
 * the last picked position stays in place.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class FundMSSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final FundMS ms;

	FundMSSpinnerListener(FundMS ms)
	{
		this.ms = ms;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		ms.spinnerId = position;
	}

	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
