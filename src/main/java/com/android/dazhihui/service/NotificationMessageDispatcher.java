/*
 * An Activity whose onCreate and three startTarget overloads are all native. The overloads take a
 * target class, with an optional Bundle and an optional launching Activity. When the class loads,
 * the static block passes a fixed id list to fixHelper.fixfunc before any of these methods run.
 */
package com.android.dazhihui.service;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

/**
 * 通知栏消息派发器
 *
 */
public class NotificationMessageDispatcher extends Activity {
    static {
        // 注册本地方法实现
        fixHelper.fixfunc(new int[]{13754, 13755, 13756, 13757, 13758});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public native void startTarget(Class<?> cls);

    public native void startTarget(Class<?> cls, Bundle bundle);

    public native void startTarget(Activity activity, Class<?> cls, Bundle bundle);
}
