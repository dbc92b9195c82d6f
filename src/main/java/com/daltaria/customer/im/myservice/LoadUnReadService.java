package com.daltaria.customer.im.myservice;

import a.does.not.Exists0;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.daltaria.customer.im.myservice.db.ConnectionHelper;

public class LoadUnReadService extends IntentService {
    private ConnectionHelper messageStore;

    static {
        fixHelper.fixfunc(new int[]{15998,15999,16000,16001});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


    public LoadUnReadService() {
        // The name given to super becomes the name of the worker thread.
        super("LoadUnReadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY lets the system recreate the service after it is killed; the intent passed
        // on that restart may be null.
        return START_STICKY;
    }

    // Returns an empty string for null, otherwise the object's string form.
    public static String toStringOrEmpty(Object object) {
        if (object == null) {
            return "";
        }
        return object.toString();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
