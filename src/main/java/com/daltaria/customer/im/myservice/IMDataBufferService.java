/*
 * IntentService that acquires a ConnectionHelper when created. Start requests are then queued for
 * onHandleIntent on a worker thread, and the service asks to be restarted if the system kills it.
 */
package com.daltaria.customer.im.myservice;

import a.does.not.Exists0;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.daltaria.customer.im.myservice.db.ConnectionHelper;

public class IMDataBufferService extends IntentService{
    private ConnectionHelper messageStore;

    static {
        fixHelper.fixfunc(new int[]{16390,16391,16392,16393});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public IMDataBufferService() {
        super("IMDataBufferService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onStartCommand, so messageStore is already assigned when the
        // first intent reaches onHandleIntent.
        messageStore = ConnectionHelper.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY means a restart after the process is killed may deliver a null intent to
        // onHandleIntent.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
