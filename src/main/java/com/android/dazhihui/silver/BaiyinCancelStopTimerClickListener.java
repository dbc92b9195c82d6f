/*
 * Dialog button handler whose only action is calling stopTimer on the BaiyinCancelTable; trade
 * session state and open screens stay untouched.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class BaiyinCancelStopTimerClickListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinCancelStopTimerClickListener(BaiyinCancelTable baiyincanceltable)
    {
    	table = baiyincanceltable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        table.stopTimer();
    }

	final BaiyinCancelTable table;
}
