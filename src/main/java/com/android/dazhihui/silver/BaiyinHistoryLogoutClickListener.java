/*
 * Logs out from a dialog button on the BaiyinHistoryTable. It turns off TradeHelper.canHeart, ends
 * the Protector singleton and clears TradeHelper, then removes the screens with ids 9002 through
 * 9006.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class BaiyinHistoryLogoutClickListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinHistoryLogoutClickListener(BaiyinHistoryTable baiyinhistorytable)
    {
    	table = baiyinhistorytable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        // Screens are removed only after the trade state is cleared.
        table.removeScreenById(9002);
        table.removeScreenById(9003);
        table.removeScreenById(9004);
        table.removeScreenById(9005);
        table.removeScreenById(9006);
    }

	final BaiyinHistoryTable table;
}
