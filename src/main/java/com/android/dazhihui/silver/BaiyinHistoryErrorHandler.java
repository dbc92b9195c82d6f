/*
 * Handler that answers every message, whatever its contents, by closing the BaiyinHistoryTable
 * loading dialog and then showing dialog 5.
 */
package com.android.dazhihui.silver;

import android.os.Handler;
import android.os.Message;

class BaiyinHistoryErrorHandler extends Handler
{

    BaiyinHistoryErrorHandler(BaiyinHistoryTable baiyinhistorytable)
    {
    	table = baiyinhistorytable;
    }

    @Override
    public void handleMessage(Message message)
    {
        table.dismissNetLoadingDialog();
        table.showDialog(5);
    }

	final BaiyinHistoryTable table;
}
