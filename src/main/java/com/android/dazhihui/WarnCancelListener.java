/*
 * Finishes WarnActivity when its dialog is cancelled, without setting a result, so the caller gets
 * the default cancelled result.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

class WarnCancelListener implements DialogInterface.OnCancelListener {

    final WarnActivity warnActivity;

    WarnCancelListener( WarnActivity wa ){
        this.warnActivity = wa;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        warnActivity.finish();
    }
}
