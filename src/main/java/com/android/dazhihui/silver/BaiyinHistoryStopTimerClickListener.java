/*
 * Dialog button handler whose only action is calling stopTimer on the BaiyinHistoryTable; trade
 * session state and open screens stay untouched.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class BaiyinHistoryStopTimerClickListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinHistoryStopTimerClickListener(BaiyinHistoryTable baiyinhistorytable)
    {
    	table = baiyinhistorytable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        table.stopTimer();
    }

	final BaiyinHistoryTable table;
}
