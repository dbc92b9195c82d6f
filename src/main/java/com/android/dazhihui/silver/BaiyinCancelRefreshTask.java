/*
 * Timer task whose every tick calls sendMessage(0) on the BaiyinCancelTable; it runs on the
 * Timer's own thread, not the UI thread.
 */
package com.android.dazhihui.silver;

import java.util.TimerTask;

class BaiyinCancelRefreshTask extends TimerTask
{

    BaiyinCancelRefreshTask(BaiyinCancelTable baiyincanceltable)
    {
    	table = baiyincanceltable;
    }

    @Override
    public void run()
    {
        table.sendMessage(0);
    }

	final BaiyinCancelTable table;
}
