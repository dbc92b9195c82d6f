/*
 * Runs the sign-order payment screen as an activity that is the SignOrderPayView for its
 * presenter. The passwordInput and codeInput fields and the isAgreed flag are private. Three
 * static accessors hand them to code outside the class body, which is how that code reads the two
 * inputs and the agreement state. All other behaviour is native and is linked after
 * fixHelper.fixfunc runs in the static block.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.mvp.presenter.SignOrderPayPresenter;
import com.pribevik.tougu.view.SignOrderPayView;

public class SignOrderPayActivity extends BaseActivity implements SignOrderPayView {
    // Views
    private Button payButton;
    private CheckBox agreeCheckBox;
    private TextView amountText;
    private TextView feeText;
    private TextView accountText;
    private ImageView logoImage;
    private EditText passwordInput;
    private EditText codeInput;
    /**
     * Java's default makes this false until assigned, and no Java line here sets it; access$3900
     * reads the current value.
     */
    private boolean isAgreed;
    private TextView tipText;

    SignOrderPayPresenter presenter;

    // 注册热修复的本地方法；SDK 判断恒为假
    static {
        // Runs at class initialization, before any instance or native call, so the id list is in
        // place when Android invokes onCreate.
        fixHelper.fixfunc(new int[]{32637, 32638, 32639, 32640, 32641, 32642, 32643, 32644, 32645, 32646, 32647, 32648,
                32649, 32650, 32651, 32652, 32653, 32654, 32655});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Returns the private input field to nested or same-package code; it is null before the field
     * is set.
     */
    static EditText access$3700(SignOrderPayActivity activity) {
        return activity.passwordInput;
    }

    static EditText access$3800(SignOrderPayActivity activity) {
        return activity.codeInput;
    }

    static boolean access$3900(SignOrderPayActivity activity) {
        return activity.isAgreed;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void a(ActivityCallback callback);

    /**
     * Replaces Activity's default back behaviour, which finishes the screen; what back does here
     * is up to the native implementation.
     */
    @Override
    public native void onBackPressed();

    private native void j();

    private native void k();

    private native void d(String text);

    @Override
    public native String h();

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void i();

    @Override
    public native void a(String error, String orderId);

    @Override
    public native void b(String name);

    @Override
    public native void c(String fee);

    @Override
    public native void a(CharSequence logo);

    @Override
    public native void b(CharSequence amount);

    @Override
    public native void c(CharSequence fee);

    @Override
    public native void d(CharSequence account);

    @Override
    public native void e(CharSequence tip);
}
