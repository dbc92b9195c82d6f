/*
 * Date picker callback for the history end date: it stores year, month and day in mYear2, mMonth2
 * and mDay2, then calls updateDisplay2.
 */
package com.android.dazhihui.silver;

import android.widget.DatePicker;

class BaiyinHistoryEndDateListener
    implements android.app.DatePickerDialog.OnDateSetListener
{

    BaiyinHistoryEndDateListener(BaiyinHistoryTable baiyinhistorytable)
    {
    	this.table = baiyinhistorytable;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        table.mYear2 = i;
        // The month arrives zero-based, so picking 15 March gives j = 2.
        table.mMonth2 = j;
        table.mDay2 = k;
        table.updateDisplay2();
    }

	final BaiyinHistoryTable table;
}
