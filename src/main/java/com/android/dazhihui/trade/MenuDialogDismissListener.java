/*
 * Button handler for a TradeMenuGeneral dialog with an empty onClick, so only the dialog's default
 * dismissal happens.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class MenuDialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final TradeMenuGeneral owner;

    MenuDialogDismissListener(TradeMenuGeneral general)
    {
        owner = general;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
