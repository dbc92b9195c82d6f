/*
 * Cancel listener bound to a TradeLogin that does nothing when the dialog is cancelled; the owner
 * reference is kept but unused.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DialogCancelNoopListener
    implements android.content.DialogInterface.OnCancelListener
{

    final TradeLogin owner;

    DialogCancelNoopListener(TradeLogin login)
    {
        owner = login;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
    }
}
