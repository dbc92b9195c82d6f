/*
 * Dialog button handler for an AdvanceRepurchaseTable whose onClick is empty, so a button press
 * only triggers the dialog's default dismissal.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class AdvanceRepurchaseDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final AdvanceRepurchaseTable owner;

    AdvanceRepurchaseDialogListener(AdvanceRepurchaseTable table)
    {
        owner = table;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
