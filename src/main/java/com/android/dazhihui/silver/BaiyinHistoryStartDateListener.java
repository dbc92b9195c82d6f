/*
 * Date picker callback for the history start date: it stores the picked year, zero-based month and
 * day in mYear, mMonth and mDay, then calls updateDisplay.
 */
package com.android.dazhihui.silver;

import android.widget.DatePicker;

class BaiyinHistoryStartDateListener
    implements android.app.DatePickerDialog.OnDateSetListener
{

    BaiyinHistoryStartDateListener(BaiyinHistoryTable baiyinhistorytable)
    {
    	this.table = baiyinhistorytable;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        table.mYear = i;
        table.mMonth = j;
        table.mDay = k;
        table.updateDisplay();
    }

	final BaiyinHistoryTable table;
}
