/*
 * Declares a WindowsManager trade screen whose lifecycle, network callbacks, onResume and
 * option-menu hooks are all native methods, so only the static initializer and the empty
 * constructor run Java code.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class ContractExtensionDetail extends WindowsManager {
    static {
        // Runs once at class load, before any instance exists, handing these ints to
        // fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{12777, 12778, 12779, 12780, 12781, 12782, 12783, 12784, 12785, 12786});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ContractExtensionDetail() {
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
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void onResume();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int itemId);
}
