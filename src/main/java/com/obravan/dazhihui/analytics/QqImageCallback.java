/*
 * Receives the QQ SDK's result for an image share and reacts to cancel, error or completion only
 * by writing a debug log line; the SDK's error and result objects are ignored.
 */
package com.obravan.dazhihui.analytics;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqImageCallback implements IUiListener {
    final QqImageClickListener parent;

    QqImageCallback(QqImageClickListener parent2) {
        this.parent = parent2;
    }

    @Override
    public void onCancel() {
        Log.d("ShareTools", "devDebug [ShareTools:popWinItemSelected] QQ--onCancel");
    }

    @Override
    public void onError(UiError arg0) {
        Log.d("ShareTools", "devDebug [ShareTools:popWinItemSelected] QQ--onError");
    }

    @Override
    public void onComplete(Object arg0) {
        Log.d("ShareTools", "devDebug [ShareTools:popWinItemSelected] QQ--onComplete");
    }
}
