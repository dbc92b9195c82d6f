/*
 * Dialog handler that clears trade state, re-enters trading from TradeMenuGeneral, removes screen
 * 3050 from the screen stack and finishes the menu.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

class MenuReenterListener
    implements android.content.DialogInterface.OnClickListener
{

    final TradeMenuGeneral owner;

    MenuReenterListener(TradeMenuGeneral general)
    {
        owner = general;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        TradeHelper.clear();
        TradeHelper.enterTrade(owner);
        // The screen removal and finish run after enterTrade has been called with the still-live
        // owner.
        owner.removeScreenById(3050);
        owner.finish();
    }
}
