/*
 * Shows an information page in a WebView, with a SmoothProgressBar and an enclosing LinearLayout.
 * Its onCreate and helper methods are native and linked through the fixHelper.fixfunc call in the
 * static block. The static accessors let nested or same-package code reach the layout and the
 * WebView and call the private h method.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.pribevik.tougu.widgt.smoothprogressbar.SmoothProgressBar;

/**
 * 资讯提示页
 *
 */
public class TipsInformationActivity extends BaseActivity {

    // Views
    private WebView webView;
    private SmoothProgressBar loadingBar;
    private LinearLayout contentLayout;

    // 注册热修复的本地方法；SDK 判断恒为假
    static {
        fixHelper.fixfunc(new int[]{24144, 24145, 24146, 24147, 24148, 24149});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static LinearLayout access$3700(TipsInformationActivity activity) {
        return activity.contentLayout;
    }

    /**
     * Bridge that lets code outside the class body call the private h; a null activity throws
     * NullPointerException.
     */
    static void access$3800(TipsInformationActivity activity) {
        activity.h();
    }

    static WebView access$3900(TipsInformationActivity activity) {
        return activity.webView;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void f();

    private native void g();

    private native void i();

    private native void h();

}
