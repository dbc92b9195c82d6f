/*
 * Queue-based background service. Each start request is queued by IntentService and handled one at
 * a time on a worker thread.
 */
package com.daltaria.customer.im.myservice;

import a.does.not.Exists0;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.daltaria.customer.im.myservice.db.ConnectionHelper;

public class ChatRecordClearService extends IntentService {
    private ConnectionHelper messageStore;

    static {
        fixHelper.fixfunc(new int[]{27023,27024,27025,27026});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ChatRecordClearService() {
        // IntentService uses this name for its worker thread.
        super("ChatRecordClearService");
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The super call queues the intent for onHandleIntent. Returning START_STICKY replaces
        // IntentService's default, so the system may recreate the service with a null intent,
        // which onHandleIntent must accept.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
