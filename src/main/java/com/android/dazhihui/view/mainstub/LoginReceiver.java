/*
 * Broadcast receiver that copies the intent's boolean "login" extra into the fragment's isLogin
 * flag; a missing extra counts as false.
 */
package com.android.dazhihui.view.mainstub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {

    final FreeStockFragment fragment;

    LoginReceiver(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.isLogin = intent.getBooleanExtra("login", false);
    }
}
