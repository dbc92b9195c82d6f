/*
 * Lets the back key close a login dialog and the login screen together; unlike the cancel and exit
 * listeners, it does not stop the timer or clear TradeHelper.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginDialogKeyListener implements DialogInterface.OnKeyListener {
    final EntrustLogin login;
    private final AlertDialog dialog;

    LoginDialogKeyListener(EntrustLogin login, AlertDialog dialog) {
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the release of the back key acts, and every path returns false.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        dialog.dismiss();
        login.finish();
        return false;
    }
}
