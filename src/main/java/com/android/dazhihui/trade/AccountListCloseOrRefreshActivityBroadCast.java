/*
 * Handles the two actions AccountList registers in onPause: the refresh action sets ifRefresh so
 * onResume reloads the accounts, and any other action finishes the screen.
 */
package com.android.dazhihui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AccountListCloseOrRefreshActivityBroadCast extends BroadcastReceiver {

    private AccountList outer;

    public AccountListCloseOrRefreshActivityBroadCast(AccountList out) {
        this.outer = out;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("refresh_accountListActivity")) {
            outer.ifRefresh = true;
        } else {
            outer.finish();
        }
    }
}
