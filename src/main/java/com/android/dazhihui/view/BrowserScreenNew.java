/*
 * Declares a WindowsManager screen that holds a web view and a page URL. Every lifecycle,
 * configuration, menu, network and page-loading method here is native, so none of its behavior can
 * be read from Java.
 */
package com.android.dazhihui.view;

import a.does.not.Exists2;

import android.content.res.Configuration;
import android.os.Build;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.MyWebVeiw;

public class BrowserScreenNew extends WindowsManager {

    /**
     * No Java code in this class reads or writes these two fields; only its native methods can
     * touch them.
     */
    private MyWebVeiw webView;
    private String pageUrl;

    static {
        fixHelper.fixfunc(new int[]{3886, 3887, 3888, 3889, 3890, 3891, 3892, 3893, 3894, 3895, 3896});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int position);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception error);

    @Override
    public native void destroy();

    /**
     * Takes the URL string to load; how it is loaded and whether pageUrl is updated happens only
     * in native code.
     */
    public native void loadPage(String url);
}
