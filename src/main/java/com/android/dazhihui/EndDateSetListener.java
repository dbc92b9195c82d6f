/*
 * Receives the date picked in a DatePickerDialog, stores it in DateActivity's second set of date
 * fields, then asks the activity to refresh through updateDisplay2.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateActivity dateActivity;
    
    EndDateSetListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
        dateActivity.mYear2 = year;
        // DatePickerDialog reports the month zero-based, with January as 0, and it is stored here
        // without adjustment.
        dateActivity.mMonth2 = monthOfYear;
        dateActivity.mDay2 = dayOfMonth;
        dateActivity.updateDisplay2();	
	}
}
