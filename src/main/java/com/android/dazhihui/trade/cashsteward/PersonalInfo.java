/*
 * Personal-information screen whose fields hold rows and text views for name, phone, email,
 * address and level. Every lifecycle, click, activity-result and back-press method is declared
 * native, so their behavior lies outside the Java code. The Java side holds only the fields and
 * the static initializer.
 */
package com.android.dazhihui.trade.cashsteward;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

/**
 * 个人信息
 */
public class PersonalInfo extends WindowsManager implements View.OnClickListener {

    static {
        // Runs once when the class is loaded, so fixHelper.fixfunc receives this int array before
        // any native method of an instance can be called.
        fixHelper.fixfunc(new int[]{8351, 8352, 8353, 8354, 8355, 8356, 8357, 8358, 8359, 8360, 8361, 8362, 8363, 8364, 8365, 8366});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    RelativeLayout rowName;
    RelativeLayout rowPhone;
    RelativeLayout rowEmail;
    private TextView nameView;
    private TextView phoneView;
    private TextView emailView;
    private TextView addressView;
    private TextView levelView;
    private View divider;
    private boolean loaded;
    private Bundle extras;

    @Override
    public native void init();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int item);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);


    @Override
    public native void onClick(View view);

    private native void a();

    private native void b();

    private native void c();

    private native String a(String str);

    /**
     * Receives the results of screens started for a result; it is native like every other method
     * here.
     */
    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);


    /**
     * Back handling is overridden too, so pressing back runs the native version instead of the
     * default finish.
     */
    @Override
    public native void onBackPressed();
}
