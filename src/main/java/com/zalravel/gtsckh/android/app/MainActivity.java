/*
 * Android screen built on BaseActivity whose lifecycle callbacks (onCreate, onResume,
 * onActivityResult, onDestroy), key handling and helper methods are all declared native, so their
 * behavior comes from the implementations registered through fixHelper.fixfunc in the static
 * initializer rather than from Java bodies. The Java side only declares the state those
 * implementations share: URL and page strings, web view listeners, a security client, a broadcast
 * receiver, title bar widgets, show and hide runnables, a root layout and a progress bar. After
 * the natives are registered, class initialization sets two class-wide flags to true, before any
 * instance exists.
 */
package com.zalravel.gtsckh.android.app;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.brivotia.mobile.android.InfosecAndroidSecurity;

import com.ali.fixHelper;
import com.zalravel.tzt.android.app.BaseActivity;
import com.zalravel.tzt.android.widget.title.TitleActions;
import com.zalravel.tzt.android.widget.title.TitleBar;
import com.zalravel.tzt.android.widget.webview.TztWebViewAudioListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewCERRequestListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewRequestListener;

public class MainActivity extends BaseActivity{
    
    private String serverUrl;
    private String returnUrl;

    private int pageIndex;
    /**
     * hint and cookie are package-private, so other classes in this package can read and write
     * them directly.
     */
    String hint;
    String cookie;
    private String userName;

    private TztWebViewRequestListener requestListener;
    private TztWebViewProgressListener progressListener;
    private TztWebViewAudioListener audioListener;
    private TztWebViewClientUrlDealListener urlDealListener;

    private InfosecAndroidSecurity securityClient;
    /**
     * Public, so code outside this class can replace or read the certificate request listener
     * directly.
     */
    public TztWebViewCERRequestListener certRequestListener;
    private int retryCount;
    private String orderId;
    private String accountNo;
    private String cachedText;
    private String extraText;
    private String lastText;
    private int requestType;
    private int actionCode;
    private int styleCode;
    private int stateCode;
    private int resultCode;
    /**
     * Static, so the two flags are shared by every MainActivity instance; a change made through
     * one screen is seen by the others.
     */
    private static boolean loadEnabled;
    private static boolean showEnabled;
    private Receiver receiver;
    private TitleBar titleBar;
    private TitleActions titleActions;
    private Runnable showTask;
    private Runnable hideTask;
    RelativeLayout rootLayout;
    public ProgressBar progressBar;

    static {
        // Binds the native method implementations by id.
        fixHelper.fixfunc(new int[]{22829, 22830, 22831, 22832, 22833, 22834, 22835, 22836, 22837, 22838, 22839, 22840,
                22841, 22842, 22843, 22844, 22845, 22846, 22847, 22848, 22849, 22850});
        // Runs after native registration, so both shared flags already hold true before the first
        // instance is constructed.
        initStaticFields();
        // Never true; keeps a reference to a class that is not present.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Called from the static initializer; calling it again later resets both shared flags to true
     * and discards any change made since.
     */
    static void initStaticFields() {
        loadEnabled = true;
        showEnabled = true;
    }

    public MainActivity() {
    }
    
    public native String a(String platformUser,String pageIndex,String certSerialNo);
    
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    private native void g(String url);

    private native void b(RelativeLayout rootLayout);

    public native void a(RelativeLayout rootLayout);

    private native void e();

    private native void f();

    public native void d();

    @Override
    public native void a();

    @Override
    public native void a(int iAction, int iStyle, String LinkURL);

    @Override
    public native void b();

    /**
     * The a and b overloads are told apart only by parameter count: one-string versions return a
     * String, a(String, String) returns nothing and b(String, String) returns a String.
     */
    public native String a(String value);

    public native void a(String key, String value);

    public native String b(String value);

    public native String b(String key, String value);

    @Override
    public native String c(String key, String value);

    @Override
    public native void c();

    @Override
    protected native void onDestroy();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Non-static inner class, so each Receiver holds a reference to its enclosing MainActivity and
     * can reach its fields; the private constructor means instances are created from inside
     * MainActivity, which keeps one in the receiver field. Its onReceive is native and registered
     * in its own static block with ids separate from the outer class.
     */
    private class Receiver extends BroadcastReceiver {

        static {
            // Binds the native method implementations by id.
            fixHelper.fixfunc(new int[]{34522, 34523, 34524});
            // Never true; keeps a reference to a class that is not present.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        private Receiver() {
        }

        @Override
        public native void onReceive(Context context, Intent intent);
    }

}
