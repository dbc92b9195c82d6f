/*
 * A certificate entry screen whose logic is all native: it handles its own clicks and step
 * changes. It has a custom message window with the same four-argument form as MarginCouponDetail's
 * showDialog, plus the lifecycle and network callbacks. Its fields hold the certificate input,
 * submit button, agreement checkbox, serial, code and current dialog.
 */
package com.android.dazhihui.trade.coupon;

import a.does.not.Exists2;

import android.app.AlertDialog;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class MarginCouponDigitalCer extends  WindowsManager implements View.OnClickListener{

    private EditText certInput;
    private Button submitButton;
    private CheckBox agree;
    private String certSn;
    private String certCode;
    private AlertDialog dialog;

    static {
        // Runs once at class load and gives this id array to fixHelper.fixfunc before any native
        // member runs.
        fixHelper.fixfunc(new int[]{87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void a(int step);

    public native void a();

    //点击按钮直接显示不同处理方式的自定义等待窗口
    public native void a(String content, boolean proessbar, boolean title, boolean adornbutton);

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse aNetResponse);

    @Override
    public native void httpException(Exception anException);

    @Override
    public native void init();

    @Override
    public native void onClick(View view);

    @Override
    public native void onCreateOptionMenu(Menu aMenu);

    @Override
    public native void onOptionMenuSelect(int anId);

    @Override
    public native void update();
}
