/*
 * Cancel button on a login dialog, whatever index is passed: stops the login timer, clears
 * TradeHelper.canHeart, calls Protector's done, clears TradeHelper and finishes the login screen.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class LoginCancelClickListener implements DialogInterface.OnClickListener {
    final EntrustLogin login;

    LoginCancelClickListener(EntrustLogin login) {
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
