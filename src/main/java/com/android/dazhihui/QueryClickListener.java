/*
 * Validates the start and end dates typed in DateActivity, or, in the activity's date-screen mode,
 * derives a month range from the start field. It then stores sdate and edate on the activity,
 * resets its begin id and sends the query request through sendTable.
 */
package com.android.dazhihui;

import android.view.View;

import com.android.dazhihui.trade.n.TradeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class QueryClickListener implements View.OnClickListener {
    final DateActivity dateActivity;
    
    QueryClickListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

	@Override
	public void onClick(View v) {
		String sdate = dateActivity.bf_sdate.getText().toString();
		String edate = dateActivity.bf_edate.getText().toString();
		// Outside date-screen mode both fields must be non-empty, exactly eight characters long
		// and in order; each failed check shows its own tip (0, 1 or 2) and stops.
		if (dateActivity.isDateScreen() == false) {
			if (dateActivity.bf_sdate.getText().toString().length() == 0
					|| dateActivity.bf_edate.getText().toString().length() == 0) {
				dateActivity.showToastTip(0);
				return;
			}
			if (dateActivity.bf_sdate.getText().toString().length() != 8
					|| dateActivity.bf_edate.getText().toString().length() != 8) {
				dateActivity.showToastTip(1);
				return;
			}
			// Plain string comparison stands in for date order here, which holds when both values
			// are eight-digit strings.
			if (dateActivity.bf_sdate.getText().toString().compareTo(dateActivity.bf_edate.getText().toString()) > 0) {
				dateActivity.showToastTip(2);
				return;
			}
		}
		if (dateActivity.isDateScreen()) {
			sdate = dateActivity.bf_sdate.getText().toString();
			edate = TradeHelper.getEndDate();
			// In date-screen mode, when the first six characters of the start field match the end
			// date from TradeHelper, that end date is used as is; both strings need at least six
			// characters, or substring throws.
			if (sdate.substring(0, 4).equals(edate.substring(0, 4))
					&& sdate.substring(4, 6).equals(edate.substring(4, 6))) {
				dateActivity.bf_edate.setText(edate);
			} else {
				// Otherwise the end becomes the last day of the start month, so a six-character
				// start in a 30-day month gets 30 appended. If parsing fails, the calendar keeps
				// the current time and maxDay comes from the current month.
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat format1 = new SimpleDateFormat("yyyyMM");
				try {
					calendar.setTime(format1.parse(sdate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				if (sdate.length() < 8) {
					edate = sdate + maxDay;
					dateActivity.bf_edate.setText(edate);
				}
			}
			// Appends day 01 to a start shorter than eight characters, so the query begins on the
			// first of the month.
			if (sdate.length() < 8) {
				sdate = sdate + "01";
			}
		}
		dateActivity.sdate = sdate;
		dateActivity.edate = edate;
		dateActivity.resetBeginId();
		dateActivity.sendTable();
	}
}
