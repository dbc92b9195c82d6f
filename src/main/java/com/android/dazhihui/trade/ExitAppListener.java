/*
 * Dialog handler that quits the app: it clears trade state, removes all screens, finishes the
 * TradeLogin owner and finally kills the process.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;

class ExitAppListener
    implements android.content.DialogInterface.OnClickListener
{

    final TradeLogin owner;

    ExitAppListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        TradeHelper.clear();
        Functions.removeAllScreen();
        owner.finish();
        // The process is ended only after state is cleared and screens are closed.
        Functions.killProcess();
    }
}
