/*
 * Copies the date chosen in a DatePickerDialog into mYear, mMonth and mDay, then calls
 * updateDisplay. DatePicker months are zero-based, so March arrives as 2.
 */
package com.android.dazhihui.trade;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FundVoteEntrustDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final FundVoteEntrust entrust;

	FundVoteEntrustDateSetListener(FundVoteEntrust entrust)
	{
		this.entrust = entrust;
	}

	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
	{
		entrust.mYear = year;
		entrust.mMonth = month;
		entrust.mDay = dayOfMonth;
		entrust.updateDisplay();
	}
}
