/*
 * An Android screen holding a Handler, dialog, popup, WebView, ViewFlow banner with its
 * KvConfigAdapter, a list of KvConfigInfo, several TextViews and Buttons, and a pair of double
 * bounds. Its lifecycle callbacks (create, restart, destroy, back press, activity result) and
 * every helper are native. The static initializer runs fixHelper.fixfunc and then sets the shared
 * key String. The access$ statics let package code read, replace or forward into this state; every
 * setter returns the value it stored.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.widget.adv.ViewFlow;
import com.pribevik.xingubao.adapter.KvConfigAdapter;
import com.pribevik.xingubao.model.KvConfigInfo;

import java.util.List;

/**
 * ClassName：LoanUserInfoActivity <br/>
 * PackageName：com.pribevik.xingubao.activity <br/>
 */
public class LoanUserInfoActivity extends BaseActivity{
    /**
     * Not final, so it holds null until the static block below assigns it; it is read through
     * access$4200.
     */
    private static String KV_CONFIG_KEY;
    static {
        // Runs before KV_CONFIG_KEY is assigned. If this call throws, class initialization fails
        // and the key is never set.
        fixHelper.fixfunc(new int[]{31980, 31981, 31982, 31983, 31984, 31985, 31986, 31987, 31988, 31989, 31990, 31991,
                31992, 31993, 31994, 31995, 31996, 31997});
        // Calling access$4200 is a static invocation, which triggers class initialization first,
        // so callers always see this assigned String.
        KV_CONFIG_KEY = "wrzKvConfig";
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    /**
     * No Java code here assigns it, so access$5600 returns null unless native code has set it.
     */
    private Handler handler;
    private Dialog progressDialog2;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView idText;
    private TextView phoneText;
    private TextView bankText;
    private TextView accountText;
    private TextView emailText;
    private LinearLayout contentLayout;
    private Button editButton;
    private Button cancelButton;
    private Button saveButton;
    private WebView webView;
    private PopupWindow popupWindow;
    private ViewFlow viewFlow;
    private List<KvConfigInfo> kvConfigs;
    private KvConfigAdapter kvAdapter;
    /**
     * Starts at 0.0. It is written through access$3700 and read through access$5800.
     */
    private double minAmount;
    /**
     * Starts at 0.0 and is written through access$4500.
     */
    private double maxAmount;
    /**
     * Public and non-final, so any code holding the instance can set it; it defaults to false.
     */
    public boolean fromMain;

    /**
     * Stores and returns the argument, so access$3700(a, 1000.0) sets minAmount and yields 1000.0.
     */
    static double access$3700(LoanUserInfoActivity activity, double minAmount) {
        activity.minAmount = minAmount;
        return minAmount;
    }

    static Dialog access$3800(LoanUserInfoActivity activity, Dialog progressDialog) {
        activity.progressDialog2 = progressDialog;
        return progressDialog;
    }

    static WebView access$3900(LoanUserInfoActivity activity, WebView webView) {
        activity.webView = webView;
        return webView;
    }

    static LinearLayout access$4000(LoanUserInfoActivity activity) {
        return activity.contentLayout;
    }

    /**
     * Replaces the reference only; a window already showing in the old reference is not dismissed
     * by this call.
     */
    static PopupWindow access$4100(LoanUserInfoActivity activity, PopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
        return popupWindow;
    }

    static String access$4200() {
        return KV_CONFIG_KEY;
    }

    static List access$4300(LoanUserInfoActivity activity, List list) {
        activity.kvConfigs = list;
        return list;
    }

    /**
     * Hands the boolean straight to the native a(boolean).
     */
    static void access$4400(LoanUserInfoActivity activity, boolean editable) {
        activity.a(editable);
    }

    static double access$4500(LoanUserInfoActivity activity, double maxAmount) {
        activity.maxAmount = maxAmount;
        return maxAmount;
    }

    static Button access$4600(LoanUserInfoActivity activity) {
        return activity.saveButton;
    }

    static PopupWindow access$4700(LoanUserInfoActivity activity) {
        return activity.popupWindow;
    }

    static WebView access$4800(LoanUserInfoActivity activity) {
        return activity.webView;
    }

    static Dialog access$4900(LoanUserInfoActivity activity) {
        return activity.progressDialog2;
    }

    static TextView access$5000(LoanUserInfoActivity activity) {
        return activity.accountText;
    }

    static TextView access$5100(LoanUserInfoActivity activity) {
        return activity.idText;
    }

    static List access$5200(LoanUserInfoActivity activity) {
        return activity.kvConfigs;
    }

    static ViewFlow access$5300(LoanUserInfoActivity activity) {
        return activity.viewFlow;
    }

    static void access$5400(LoanUserInfoActivity activity) {
        activity.f();
    }

    static KvConfigAdapter access$5500(LoanUserInfoActivity activity) {
        return activity.kvAdapter;
    }

    static Handler access$5600(LoanUserInfoActivity activity) {
        return activity.handler;
    }

    static TextView access$5700(LoanUserInfoActivity activity) {
        return activity.emailText;
    }

    static double access$5800(LoanUserInfoActivity activity) {
        return activity.minAmount;
    }

    static void access$5900(LoanUserInfoActivity activity) {
        activity.h();
    }

    static TextView access$6000(LoanUserInfoActivity activity) {
        return activity.phoneText;
    }

    /**
     * This is the last lifecycle callback before the activity is destroyed, and its handling is
     * native.
     */
    @Override
    protected native void onDestroy();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onRestart();

    /**
     * Overriding replaces Activity's default back handling, which finishes the screen, so that
     * happens only if the native body calls through to it.
     */
    @Override
    public native void onBackPressed();

    private native void b();

    private native void c();

    private native void d();

    private native void e();

    /**
     * An overload of b(), chosen when an int argument is given.
     */
    private native void b(int page);

    private native void f();

    private native void g();

    private native void a(boolean editable);

    private native void h();

    private native void i();

    private native void j();

    private native void k();

    /**
     * Android delivers results from activities started for a result here, before onResume; the
     * handling is native.
     */
    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);
}
