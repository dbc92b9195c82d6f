/*
 * Shows a message center sub-screen as a WindowsManager that answers CustomHeader callbacks. Its
 * lifecycle, header, menu, network and back handling are all declared native. The nested
 * MessageLoadTask is an AsyncTask whose work methods are native as well.
 */
package com.android.dazhihui.view.message;

import a.does.not.Exists2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.CustomHeader;

public class MessageCenterSubActivity extends WindowsManager implements CustomHeader.HeaderCallback {
    /**
     * Package-private, so other classes in this package can read or set it; no Java code in this
     * class touches it.
     */
    String category;
    private CustomHeader header;

    // 方法实现由热修复框架在运行时提供
    static {
        fixHelper.fixfunc(new int[]{2508, 2509, 2510, 2511, 2512, 2513, 2514, 2515, 2516, 2517, 2518, 2519});
        // 条件永不成立，仅保留对Exists2的引用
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
    public native void destroy();

    @Override
    public native void a(Context context, CustomHeader.TitleConfig titleConfig);

    @Override
    public native void a(CustomHeader customHeader);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int item);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception error);

    /**
     * Static nested class, so it holds no implicit reference to an activity; the only link is the
     * explicit owner field. Its static block runs when this class is first initialized, separately
     * from the outer class's block.
     */
    private static class MessageLoadTask extends AsyncTask {
        MessageCenterSubActivity owner;

        // 方法实现由热修复框架在运行时提供
        static {
            fixHelper.fixfunc(new int[]{12289, 12290, 12291, 12292});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * Private, so only code within MessageCenterSubActivity can create tasks.
         */
        private MessageLoadTask() {
        }

        protected native Void a(String... params);

        /**
         * The task uses the raw AsyncTask type, so doInBackground takes and returns Object rather
         * than typed parameters.
         */
        @Override
        protected native Object doInBackground(Object[] params);
    }

    /**
     * The back key is handled natively as well, not by the WindowsManager default.
     */
    @Override
    public native void onBackPressed();
}
