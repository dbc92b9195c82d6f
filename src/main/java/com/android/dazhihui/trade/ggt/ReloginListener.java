package com.android.dazhihui.trade.ggt;

import android.content.DialogInterface;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * The right is revoked, so the trade session ends: log out and open the trade login.
 */
class ReloginListener implements DialogInterface.OnClickListener {
    final GGTRightsRevoke revoke;

    ReloginListener(GGTRightsRevoke revoke) {
        this.revoke = revoke;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TradeHelper.logout();
        revoke.changeTo(TradeLogin.class);
        revoke.finish();
    }
}
