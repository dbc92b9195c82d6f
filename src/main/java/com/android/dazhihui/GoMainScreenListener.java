/*
 * On a button click, stops trade heartbeats by clearing TradeHelper.canHeart. It then starts
 * NewMainScreen with an empty extras bundle and the clear-top flag. The warning activity itself is
 * not finished here.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.screen.NewMainScreen;

class GoMainScreenListener implements DialogInterface.OnClickListener {
    final WarnActivity activity;

    GoMainScreenListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        TradeHelper.canHeart = false;
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClass(this.activity, NewMainScreen.class);
        intent.putExtras(bundle);
        // Activities above an existing main screen in this task are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
