/*
 * Dialog button handler that empties the BaiyinCurrentDayTable grid: it removes the rows, resets
 * the vertical position, queues a redraw, and then sets the table's boolcancel flag.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class BaiyinCurrentDayClearDataClickListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinCurrentDayClearDataClickListener(BaiyinCurrentDayTable baiyincurrentdaytable)
    {
    	table = baiyincurrentdaytable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        table.mTableLayout.removeData();
        table.mTableLayout.revertYPosition();
        // postInvalidate queues the redraw and can be called from any thread.
        table.mTableLayout.postInvalidate();
        table.boolcancel = true;
    }

	final BaiyinCurrentDayTable table;
}
