/*
 * Dialog handler that sends the user from TradeLogin to NewMainScreen and then finishes the login
 * screen.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.view.screen.NewMainScreen;

class MainScreenListener
    implements android.content.DialogInterface.OnClickListener
{

    final TradeLogin owner;

    MainScreenListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.changeTo(NewMainScreen.class);
        owner.finish();
    }
}
