/*
 * Reads the year and month chosen in DateActivity's date dialog, writes them together into the
 * start-date field as year followed by month, then closes the dialog.
 */
package com.android.dazhihui;

import android.view.View;

class DateDialogConfirmListener implements View.OnClickListener {
    final DateActivity dateActivity;
    
    DateDialogConfirmListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

	@Override
	public void onClick(View v) {
		String year = dateActivity.dateDialog.year_adapter.getValues();
		String month = dateActivity.dateDialog.month_adapter.getValues();
		// Pads a single-digit month so that a month of "5" becomes "05" and the month part stays
		// two characters wide.
		if (month.length() == 1) {
			month = "0" + month;
		}
		dateActivity.bf_sdate.setText(year + month);
		dateActivity.dateDialog.dismiss();
	}
}
