/*
 * Android Service whose static initializer passes three ints to fixHelper.fixfunc. Binding returns
 * no binder, and each start returns 0.
 */
package com.welrivel.macore.router;

import a.does.not.Exists0;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ali.fixHelper;
import com.welrivel.macore.localrouter.RouterStub;

public class LocalRouterConnectService extends Service {
    RouterStub connection;

    static {
        fixHelper.fixfunc(new int[]{15283,15284,15285});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public LocalRouterConnectService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder gives binding clients no interface to call.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 0 is START_STICKY_COMPATIBILITY, so after a kill the system may restart the service
        // without guaranteeing onStartCommand is called again.
        return 0;
    }
}
