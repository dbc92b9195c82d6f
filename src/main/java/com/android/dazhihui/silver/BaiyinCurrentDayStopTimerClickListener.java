/*
 * Dialog button handler whose only action is calling stopTimer on the BaiyinCurrentDayTable; trade
 * session state and open screens stay untouched.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class BaiyinCurrentDayStopTimerClickListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinCurrentDayStopTimerClickListener(BaiyinCurrentDayTable baiyincurrentdaytable)
    {
    	table = baiyincurrentdaytable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        table.stopTimer();
    }

	final BaiyinCurrentDayTable table;
}
