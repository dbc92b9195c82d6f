/*
 * Declares an Android Service whose lifecycle callbacks (onCreate, onStartCommand, onBind,
 * onDestroy) and five private overloads of a are native, with no Java bodies. The Java side keeps
 * a NetWorkBroadCast receiver, a loggedIn flag and a LoginBinder. The public constructor does
 * nothing, so all setup happens in the native callbacks. LoginBinder holds a reference to the
 * enclosing service, and like the outer class it runs its static initializer once at class load.
 */
package com.daltaria.customer.im.tree.service;

import a.does.not.Exists0;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.ali.fixHelper;
import com.daltaria.customer.im.NetWorkBroadCast;

public class IMLoginService extends Service {

    // 网络广播
    private NetWorkBroadCast networkReceiver;
    private boolean loggedIn;
    LoginBinder binder;

    // 由 fixHelper 绑定本地方法的实现
    static {
        fixHelper.fixfunc(new int[]{26391, 26392, 26393, 26394, 26395, 26396, 26397, 26398, 26399, 26400});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public IMLoginService() {

    }

    @Override
    public native void onCreate();

    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);

    private native void a(Intent intent);

    private native void a(String userName, String password, int mode, String ipAddress,
                          int port, String gateWayIP);

    private native void a(boolean result, String serverInfo, String server, int mode);

    private native boolean a(String host, String server, int port, int mode, String userName);

    private native void a();

    @Override
    public native void onDestroy();

    @Override
    public native IBinder onBind(Intent intent);

    public class LoginBinder extends Binder {
        IMLoginService service = IMLoginService.this;

        static {
            fixHelper.fixfunc(new int[]{24310, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }
}
