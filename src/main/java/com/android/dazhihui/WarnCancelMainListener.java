/*
 * When the attached dialog is cancelled, stops trade heartbeats through TradeHelper.canHeart and
 * opens NewMainScreen with clear-top, the same steps GoMainScreenListener takes on a click. The
 * warning activity is not finished here.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.screen.NewMainScreen;

class WarnCancelMainListener implements DialogInterface.OnCancelListener {
    final WarnActivity activity;

    WarnCancelMainListener(WarnActivity warnActivity) {
        this.activity = warnActivity;
    }

    public void onCancel(DialogInterface dialog) {
        TradeHelper.canHeart = false;
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClass(this.activity, NewMainScreen.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
