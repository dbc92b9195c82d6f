/*
 * Date picker callback that copies the picked year, zero-based month and day into AgentSet's
 * mYear2, mMonth2 and mDay2, then calls updateDisplay2.
 */
package com.android.dazhihui.trade;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AgentSetEndDateListener implements DatePickerDialog.OnDateSetListener{
	final AgentSet agentSet;
	
	AgentSetEndDateListener(AgentSet agentSet) {
		this.agentSet = agentSet;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		agentSet.mYear2 = year;
		agentSet.mMonth2 = monthOfYear;
		agentSet.mDay2 = dayOfMonth;
		agentSet.updateDisplay2();
		
	}

}
