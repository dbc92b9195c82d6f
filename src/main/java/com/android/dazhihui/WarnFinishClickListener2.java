package com.android.dazhihui;

import android.content.DialogInterface;

class WarnFinishClickListener2 implements DialogInterface.OnClickListener {

    final WarnActivity warnActivity;

    WarnFinishClickListener2( WarnActivity wa ) {
        this.warnActivity = wa;
    }

    @Override
    public void onClick( DialogInterface v, int which ) {
        // Finishes without setting a result, unlike the confirm and reject listeners.
        warnActivity.finish();
    }
}
