/*
 * Abstract base for the app's screens, extending AppCompatActivity. It keeps protected references
 * for subclasses: a root RelativeLayout, header, body, footer and empty LinearLayouts, and title
 * and side texts and icons, plus a public loading Dialog. Every method other than the empty
 * constructor is native, including onCreate, onDestroy, key and touch dispatch, back handling,
 * activity results and instance-state save and restore. A subclass that overrides one of these
 * replaces behaviour that has no Java body to read. The class registers its method ids with
 * fixHelper when it loads.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.common.base.callback.ActivityCallback;

public abstract class BaseActivity extends AppCompatActivity {
    protected RelativeLayout rootLayout;
    protected LinearLayout headerLayout;
    protected LinearLayout bodyLayout;
    protected LinearLayout footerLayout;
    protected LinearLayout emptyLayout;
    protected TextView titleText;
    protected TextView leftText;
    protected TextView rightText;
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected ImageView backIcon;

    /**
     * Public, so code outside the activity hierarchy can reach the loading dialog directly.
     */
    public Dialog loadingDialog;

    /**
     * immersive, titleBarHeight and presenter are private and no Java code in the class reads or
     * writes them, so only the native methods can use them.
     */
    private boolean immersive;
    private int titleBarHeight;
    private ActivityCallback presenter;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{36075, 36076, 36077, 36078, 36079, 36080, 36081, 36082, 36083, 36084, 36085, 36086,
                36087, 36088, 36089, 36090, 36091, 36092});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BaseActivity() {
    }

    private native View a(Activity activity);

    @TargetApi(19)
    private native void b(boolean tint);

    private native void f();

    /**
     * a(...) is overloaded on int, ActivityCallback, String and boolean. A call a(null) matches
     * both reference overloads, ActivityCallback and String, and will not compile without a cast,
     * while a("x") picks the String version.
     */
    protected native void a(int resId);

    protected native void a(ActivityCallback presenter);

    protected native void a(String text);

    protected native void a(boolean loading);

    protected native void b(int color);

    @Override
    public native boolean dispatchKeyEvent(KeyEvent event);

    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    public native ActivityCallback e();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    @Override
    @SuppressLint("NewApi")
    protected native void onRestoreInstanceState(Bundle savedInstanceState);

    @Override
    protected native void onSaveInstanceState(Bundle outState);
}
