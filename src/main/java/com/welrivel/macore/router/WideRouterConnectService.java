/*
 * Final Android Service holding a WideRouterStub field. Its static initializer passes five ints to
 * fixHelper.fixfunc. Binding returns no binder, and each start returns 0.
 */
package com.welrivel.macore.router;

import a.does.not.Exists2;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ali.fixHelper;
import com.welrivel.macore.widerouter.WideRouterStub;

public final class WideRouterConnectService extends Service {

    static {
        fixHelper.fixfunc(new int[]{2245,2246,2247,2248,2249});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    WideRouterStub connection;

    public WideRouterConnectService() {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 0 is START_STICKY_COMPATIBILITY, the restart mode without a guaranteed onStartCommand
        // call after a kill.
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService clients receive no IBinder from this service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
