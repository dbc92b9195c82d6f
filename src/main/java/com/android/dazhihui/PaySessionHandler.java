/*
 * Handler that clears the application's mInPaySession flag whenever it receives a message,
 * whatever the message holds. It reaches the application only through a weak reference.
 */
package com.android.dazhihui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PaySessionHandler extends Handler {

    private WeakReference<DzhApplication> appRef;

    public PaySessionHandler( DzhApplication application ) {
        // The no-argument Handler constructor binds to the current thread's Looper, so this object
        // must be built on a thread that has one.
        super();
        this.appRef = new WeakReference<DzhApplication> (application);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the application has already been collected, the message is ignored.
        if ( this.appRef != null && this.appRef.get() != null ) {
            this.appRef.get().mInPaySession = false; // 当前支付完毕
        }
    }
}
