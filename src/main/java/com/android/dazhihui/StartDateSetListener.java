/*
 * Copies the date chosen in a DatePickerDialog into DateActivity's first set of date fields, then
 * calls updateDisplay so the activity can refresh.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateActivity dateActivity;
    
    StartDateSetListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
        dateActivity.mYear = year;
        // The month arrives zero-based from DatePickerDialog, with January as 0, and is stored
        // unchanged.
        dateActivity.mMonth = monthOfYear;
        dateActivity.mDay = dayOfMonth;
        dateActivity.updateDisplay();	
	}
}
