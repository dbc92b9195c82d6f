/*
 * Exit button handler for a login dialog, with the same steps as LoginCancelClickListener: stop
 * the timer, clear canHeart, call Protector's done, clear TradeHelper, then finish the login
 * screen.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class LoginDialogExitClickListener implements DialogInterface.OnClickListener {
    final EntrustLogin login;

    LoginDialogExitClickListener(EntrustLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        login.stopTimer();
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        login.finish();
    }
}
