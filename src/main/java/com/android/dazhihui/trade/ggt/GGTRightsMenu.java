/*
 * A screen with a title array and a MenuAdapter field, whose lifecycle, reply handling and
 * openPage methods are all declared native. The static block passes eight numbers to
 * fixHelper.fixfunc when the class loads, which is before any instance method can be called.
 */
package com.android.dazhihui.trade.ggt;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;

public class GGTRightsMenu extends WindowsManager {
    private String[] menuTitles;
    MenuAdapter menuAdapter;

    // 方法体由 fixHelper 在运行时注入
    static {
        fixHelper.fixfunc(new int[]{1087, 1088, 1089, 1090, 1091, 1092, 1093, 1094});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    @Override
    public native void httpCompleted(NetResponse response);

    final native void openPage(String item);

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpException(Exception e);
}
