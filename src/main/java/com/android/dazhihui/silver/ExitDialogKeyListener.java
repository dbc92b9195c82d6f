/*
 * Lets the back key on the exit dialog act like the exit confirmation. When the key is released,
 * it dismisses the dialog and runs the same teardown as ExitConfirmClickListener: it clears
 * TradeHelper state and removes screens 9002 to 9006 before finishing the screen.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class ExitDialogKeyListener implements DialogInterface.OnKeyListener {
    final ConditionOpenPositionScreen screen;
    private final AlertDialog dialog;

    ExitDialogKeyListener(ConditionOpenPositionScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Other keys, and the press half of the back key, return false here so the dialog handles
        // them as usual.
        if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        dialog.dismiss();
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        screen.removeScreenById(9002);
        screen.removeScreenById(9003);
        screen.removeScreenById(9004);
        screen.removeScreenById(9005);
        screen.removeScreenById(9006);
        screen.finish();
        return false;
    }
}
