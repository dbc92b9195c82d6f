/*
 * Declares the screen that finishes certificate installation, with an installer, a helper and
 * three flags that start false. Every lifecycle, network and menu method here is native, and its
 * body is supplied when the class loads: the static block passes the listed ids to
 * fixHelper.fixfunc.
 */
package com.android.dazhihui.trade.phonerecharge;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

/**
 * 完成证书安装的 Activity.
 */
public class CertificateInstallActivity extends WindowsManager {

    CertificateInstaller installer;
    InstallHelper helper;
    boolean certInstalled = false;
    boolean checkingCert = false;
    boolean installing = false;

    // 方法体由热修复框架在运行时注册
    static {
        fixHelper.fixfunc(new int[]{10958, 10959, 10960, 10961, 10962, 10963, 10964, 10965, 10966});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    @Override
    native public void init();

    @Override
    native public void update();

    @Override
    native public void httpCompleted(NetResponse arg0);

    @Override
    native public void httpException(Exception arg0);

    @Override
    native public void clean();

    @Override
    native public void destroy();

    @Override
    native public void onCreateOptionMenu(Menu menu);

    @Override
    native public void onOptionMenuSelect(int index);

}
