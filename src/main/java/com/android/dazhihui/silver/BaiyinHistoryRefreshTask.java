/*
 * Timer task whose every tick calls sendMessage(0) on the BaiyinHistoryTable; it runs on the
 * Timer's own thread, not the UI thread.
 */
package com.android.dazhihui.silver;

import java.util.TimerTask;

class BaiyinHistoryRefreshTask extends TimerTask
{

    BaiyinHistoryRefreshTask(BaiyinHistoryTable baiyinhistorytable)
    {
    	table = baiyinhistorytable;
    }

    @Override
    public void run()
    {
        table.sendMessage(0);
    }

	final BaiyinHistoryTable table;
}
