/*
 * Dialog button handler for TradeLogin with an empty onClick, so the button only triggers the
 * dialog's default dismissal.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final TradeLogin owner;

    DialogDismissListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
