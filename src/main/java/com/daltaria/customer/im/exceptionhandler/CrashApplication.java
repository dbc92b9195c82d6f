/*
 * Application subclass that registers the app with the CrashHandler singleton once the process
 * starts.
 */
package com.daltaria.customer.im.exceptionhandler;

import android.app.Application;

import com.android.dazhihui.CrashHandler;

public class CrashApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册CrashHandler
        CrashHandler.getInstance().init(this);
    }
}
