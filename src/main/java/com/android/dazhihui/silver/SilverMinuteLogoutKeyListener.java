/*
 * Back-key version of the SilverMinuteScreen logout button: it clears the same trade state, and it
 * also dismisses the dialog before the screen finishes.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Logs out and closes the screen when the back key is released in the dialog.
 */
class SilverMinuteLogoutKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    SilverMinuteLogoutKeyListener(SilverMinuteScreen silverminutescreen, AlertDialog alertdialog)
    {
    	screen = silverminutescreen;
        dialog = alertdialog;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // It acts on back-key release only; key down and every other key fall through with false.
        if (i != KeyEvent.KEYCODE_BACK || keyevent.getAction() != KeyEvent.ACTION_UP)
        {
            return false;
        }
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        dialog.dismiss();
        screen.finish();
        // Returning false reports the key as unhandled, even after logging out.
        return false;
    }

	final SilverMinuteScreen screen;
    private final AlertDialog dialog;
}
