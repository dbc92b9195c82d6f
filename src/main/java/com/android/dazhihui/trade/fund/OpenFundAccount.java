/*
 * Declares an account-opening screen whose edit fields are named for a capital account, two
 * password entries and a phone number, but every behaviour method from init to destroy is native.
 * The static initializer runs once when the class loads, before any of these methods can be
 * invoked.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;

public class OpenFundAccount extends WindowsManager implements View.OnClickListener {

    private EditText capitalAccountEdit, passwordEdit, confirmPasswordEdit, phoneEdit;
    private Button submitButton;
    private TextView infoText;

    private DataHolder dataHolder;
    private String fundPassword;
    private String accountNo;

    // method bodies are registered natively through fixHelper
    static {
        // Eleven ids are passed in a single call. A native method invoked with no bound body
        // throws UnsatisfiedLinkError, so this must complete before the screen's lifecycle calls.
        fixHelper.fixfunc(new int[]{613, 614, 615, 616, 617, 618, 619, 620, 621, 622, 623});
        // Build.VERSION.SDK_INT is at least 1 on any device, so this branch body does not run.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void onClick(View v);

    public native void a(String capitalNo, String pass, String confirmPass, String phoneNo);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exc);

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();
}
