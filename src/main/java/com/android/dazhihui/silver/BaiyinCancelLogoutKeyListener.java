/*
 * Back-key handler for the BaiyinCancelTable logout dialog. After the dismiss it runs the same
 * steps as the logout click handler, ending with the removal of screens 9002 to 9006.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Logs out when the back key is released in the dialog. The dialog is dismissed first.
 */
class BaiyinCancelLogoutKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    BaiyinCancelLogoutKeyListener(BaiyinCancelTable baiyincanceltable, AlertDialog alertdialog)
    {
    	table = baiyincanceltable;
    	dialog = alertdialog;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Only a back-key release gets past this check, so one press logs out once rather than on
        // both key down and key up.
        if (i != KeyEvent.KEYCODE_BACK || keyevent.getAction() != KeyEvent.ACTION_UP)
        {
            return false;
        }
        dialog.dismiss();
        table.stopTimer();
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        table.removeScreenById(9002);
        table.removeScreenById(9003);
        table.removeScreenById(9004);
        table.removeScreenById(9005);
        table.removeScreenById(9006);
        // Returning false tells the dialog that the key was not consumed, even after logging out.
        return false;
    }

	final BaiyinCancelTable table;
    private final AlertDialog dialog;
}
