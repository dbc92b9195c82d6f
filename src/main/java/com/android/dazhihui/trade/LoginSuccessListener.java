/*
 * Confirm handler shown after a successful login: it opens the matching trade menu, closes
 * owner.application if set, runs the Protector check and finishes TradeLogin.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;

class LoginSuccessListener
    implements android.content.DialogInterface.OnClickListener
{
    final TradeLogin owner;

    LoginSuccessListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {

        // A login type of 2 goes to MarginMenuGeneral; any other value goes to TradeMenuGeneral.
        if (owner.sCurrLoginType == 2) owner.changeTo(MarginMenuGeneral.class);
        else owner.changeTo(TradeMenuGeneral.class);
        owner.ifShowChangeLoginDialog = false;

        if (owner.application != null)
        {
            owner.application.finish();
        }

        Protector.getInstance().check(owner);

        // LOGINING_PAGE is static, so the value 4 is still visible after this TradeLogin finishes.
        TradeLogin.LOGINING_PAGE = 4;
        owner.finish();

    }
}
