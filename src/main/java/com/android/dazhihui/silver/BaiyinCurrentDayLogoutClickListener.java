/*
 * Logs out from a dialog button on the BaiyinCurrentDayTable. It stops the table's timer, turns
 * off the TradeHelper.canHeart flag, ends the Protector singleton, clears TradeHelper, and then
 * removes the screens with ids 9002 through 9006, in that order.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class BaiyinCurrentDayLogoutClickListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinCurrentDayLogoutClickListener(BaiyinCurrentDayTable baiyincurrentdaytable)
    {
    	table = baiyincurrentdaytable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        table.stopTimer();
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        table.removeScreenById(9002);
        table.removeScreenById(9003);
        table.removeScreenById(9004);
        table.removeScreenById(9005);
        table.removeScreenById(9006);
    }

	final BaiyinCurrentDayTable table;
}
