/*
 * Certificate-install screen on BaseActivity that is both a View.OnClickListener and a
 * CertInstallView. It holds a submit button, a code input, an agreement check box, a tip text and
 * a CertInstallPresenter. Every method except the constructor and the two static accessors is
 * native. The accessors let other classes run the private k() and read codeInput.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.presenter.impl.CertInstallPresenter;
import com.pribevik.tougu.view.CertInstallView;

public class CertInstallActivity extends BaseActivity implements View.OnClickListener, CertInstallView {
    /**
     * Package-private, unlike the view fields, so other classes in this package can read or assign
     * the presenter without an accessor.
     */
    CertInstallPresenter presenter2;
    private Button submitButton;
    private EditText codeInput;
    private CheckBox agreeCheckBox;
    private TextView tipText;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{37077, 37078, 37079, 37080, 37081, 37082, 37083, 37084, 37085, 37086, 37087, 37088});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void access$3700(CertInstallActivity activity) {
        activity.k();
    }

    static EditText access$3800(CertInstallActivity activity) {
        return activity.codeInput;
    }

    public CertInstallActivity() {
    }

    private native void i();

    private native void j();

    private native void k();

    @Override
    protected native void a(ActivityCallback presenter);

    @Override
    public native void b(String message);

    @Override
    public native void c(int state);

    @Override
    public native void f();

    @Override
    public native void g();

    /**
     * h() is the only view callback in this class that returns a value, a String. Every other
     * callback here returns void.
     */
    @Override
    public native String h();

    @Override
    public native void onClick(View v);

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
