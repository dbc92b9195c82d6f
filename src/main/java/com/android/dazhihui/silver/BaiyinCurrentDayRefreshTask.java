/*
 * Timer task whose every tick calls sendMessage(0) on the BaiyinCurrentDayTable; it runs on the
 * Timer's own thread, not the UI thread.
 */
package com.android.dazhihui.silver;

import java.util.TimerTask;

class BaiyinCurrentDayRefreshTask extends TimerTask
{

    BaiyinCurrentDayRefreshTask(BaiyinCurrentDayTable baiyincurrentdaytable)
    {
    	table = baiyincurrentdaytable;
    }

    @Override
    public void run()
    {
        table.sendMessage(0);
    }

	final BaiyinCurrentDayTable table;
}
