/*
 * Android screen on BaseActivity that holds a WebView and a SmoothProgressBar. onCreate and the
 * four private helpers are native, so the Java side only declares state, registers method ids with
 * fixHelper on class load, and provides two static accessors.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.ali.fixHelper;
import com.pribevik.tougu.widgt.smoothprogressbar.SmoothProgressBar;

public class ArticleDetailActivity extends BaseActivity {
    private WebView webView;
    private SmoothProgressBar progressBar;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{18968, 18969, 18970, 18971, 18972, 18973});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Static entry point through which other classes run the private native h() on a given
     * activity. A null activity throws NullPointerException before h() is reached.
     */
    static void access$3700(ArticleDetailActivity activity) {
        activity.h();
    }

    static WebView access$3800(ArticleDetailActivity activity) {
        return activity.webView;
    }

    public ArticleDetailActivity() {
    }

    private native void f();

    private native void g();

    private native void h();

    private native void i();

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
