/*
 * Dialog handler that resets trade state through TradeHelper.clear, clears the owner's
 * change-login flag, re-enters trading from the TradeLogin screen and then finishes that screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

class ClearAndEnterTradeListener
    implements android.content.DialogInterface.OnClickListener
{

    final TradeLogin owner;

    ClearAndEnterTradeListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Clearing comes before enterTrade so trading is entered with fresh state.
        TradeHelper.clear();
        owner.ifShowChangeLoginDialog = false;
        TradeHelper.enterTrade(owner);
        owner.finish();
    }
}
