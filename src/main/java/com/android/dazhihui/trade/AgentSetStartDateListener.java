/*
 * Date picker callback that copies the picked year, zero-based month and day into AgentSet's
 * mYear, mMonth and mDay, then calls updateDisplay.
 */
package com.android.dazhihui.trade;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AgentSetStartDateListener implements DatePickerDialog.OnDateSetListener {
	final AgentSet agentSet;

	AgentSetStartDateListener(AgentSet agentSet) {
		this.agentSet = agentSet;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		agentSet.mYear = year;
		agentSet.mMonth = monthOfYear;
		agentSet.mDay = dayOfMonth;
		agentSet.updateDisplay();

	}
}
